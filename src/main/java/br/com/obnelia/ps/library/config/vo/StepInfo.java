package br.com.obnelia.ps.library.config.vo;

/**
 * The datum a checkout step asks for.
 */
public enum StepInfo {
    EMAIL, CPF, PHONENUMBER, CARD, EXPIRATION, NAME, CVV, ADDRESS
}
