/*
 * Gives each kind of form field a string of accepted characters and the Android InputType flags
 * for its keyboard. NUMERIC and EXPIRATION share the phone keypad; PASSWORD uses a hidden numeric
 * keypad.
 */
package br.com.obnelia.ps.library.config.vo;

import android.text.InputType;

public enum StepType {

    ALPHA("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
          InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS),
    ALPHANUMERIC("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789",
                 InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS),
    NUMERIC("0123456789",
            InputType.TYPE_CLASS_PHONE),
    /**
     * The only kind with null keys, so callers of getKeys must handle null for e-mail fields.
     */
    EMAIL(null,
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS),
    EXPIRATION("0123456789/",
               InputType.TYPE_CLASS_PHONE),

    PASSWORD("0123456789",
             InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

    private String keys;

    private int inputType;

    private StepType(final String keys, int inputType) {
        this.keys = keys;
        this.inputType = inputType;
    }

    public String getKeys() {
        return this.keys;
    }

    public int getInputType() {
        return inputType;
    }

}
