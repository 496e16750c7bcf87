/*
 * One payment's result, read by RestClient.report for the code and message passed to the app's
 * listener.
 */
package br.com.obnelia.ps.library.api.vo;

import java.io.Serializable;

/**
 * Result of one payment: the transaction code when it was approved, the service's reason when it
 * was declined.
 */
public class PaymentResultVO implements Serializable {

    private String code;
    private int status;
    private boolean finished;
    /**
     * The constructor never sets this, so it is null unless Gson fills it from the JSON's
     * "message"; RestClient passes it on as the failure reason.
     */
    private String message;

    public PaymentResultVO(final String code, final int status, final boolean finished) {
        this.code = code;
        this.status = status;
        this.finished = finished;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Lists all four fields, including status and finished, which have no getters.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("PaymentResultVO");
        sb.append("{code='").append(code).append('\'');
        sb.append(", status=").append(status);
        sb.append(", finished=").append(finished);
        sb.append(", message='").append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
