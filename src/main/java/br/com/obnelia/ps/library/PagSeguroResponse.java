package br.com.obnelia.ps.library;

import java.io.Serializable;

/**
 * Outcome of a payment as the app's listener gets it: the transaction code on success, the
 * service's reason on failure.
 */
public class PagSeguroResponse implements Serializable {

    private String code;

    private String message;

    public PagSeguroResponse(final String code, final String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
