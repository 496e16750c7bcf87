package br.com.obnelia.ps.library;

import android.content.Context;

/**
 * Entry point shared by the library: the environments a request can run in and the app's listener
 * that receives every payment outcome.
 */
public final class PagSeguro {

    /**
     * Receives the outcome of every payment. Set by the app before paying.
     */
    public static PagSeguroListener listener;

    private PagSeguro() {
    }

    /**
     * Where a request runs. The MOCK environments talk to the sandbox and then force the outcome.
     * The addresses are placeholders; the system property RestClient.URL_PROPERTY overrides them.
     */
    public enum Environment {
        PRODUCTION("https://production.payment-service.invalid/"),
        SANDBOX("https://sandbox.payment-service.invalid/"),
        MOCK_SUCCESS("https://sandbox.payment-service.invalid/"),
        MOCK_ERROR("https://sandbox.payment-service.invalid/");

        private String url;

        private Environment(final String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public interface PagSeguroListener {
        void onSuccess(PagSeguroResponse report, Context context);

        void onFailure(PagSeguroResponse report, Context context);
    }
}
