/*
 * A Serializable bean with the payment options an app sets before checkout: the environment, the
 * amount and the buyer data it already knows. Setters only assign, so nothing is checked here.
 * CheckoutTest expects Checkout.filterSteps to keep the CPF step for a blank CPF such as " " and
 * to drop it once the CPF has text.
 */
package br.com.obnelia.ps.library;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * What the app asks for: the environment, the amount and the buyer data it already knows. Steps of
 * a Checkout whose data is set here can be skipped with Checkout.filterSteps.
 */
public class PagSeguroRequest implements Serializable {

    /**
     * Chooses the base address of the service; ControllersTest sets it per payment, and it is
     * overridden whenever RestClient.URL_PROPERTY is set.
     */
    private PagSeguro.Environment environment;

    /**
     * A BigDecimal keeps a value such as "10.50" exact, as the tests set it.
     */
    private BigDecimal amount;

    private String buyerEmail;

    private String buyerCellphoneNumber;

    /**
     * Left null when the buyer has not given it; only a non-blank value lets its step be skipped.
     */
    private String buyerCPF;

    private String buyerAddress;

    public PagSeguro.Environment getEnvironment() {
        return environment;
    }

    public void setEnvironment(final PagSeguro.Environment environment) {
        this.environment = environment;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(final String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerCellphoneNumber() {
        return buyerCellphoneNumber;
    }

    public void setBuyerCellphoneNumber(final String buyerCellphoneNumber) {
        this.buyerCellphoneNumber = buyerCellphoneNumber;
    }

    public String getBuyerCPF() {
        return buyerCPF;
    }

    public void setBuyerCPF(final String buyerCPF) {
        this.buyerCPF = buyerCPF;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(final String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }
}
