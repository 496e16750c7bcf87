package br.com.obnelia.ps.library.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.obnelia.ps.library.PagSeguro;
import br.com.obnelia.ps.library.PagSeguroResponse;
import br.com.obnelia.ps.library.api.security.RSACrypt;
import br.com.obnelia.ps.library.api.vo.CardBrandResponseVO;
import br.com.obnelia.ps.library.api.vo.DFStartSessionResponseVO;
import br.com.obnelia.ps.library.api.vo.ModulusExponentVO;
import br.com.obnelia.ps.library.api.vo.PaymentResponseVO;
import br.com.obnelia.ps.library.controller.BusinessContext;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of the payment service. Calls run on AsyncTask's serial executor, one after another, so a
 * payment made right after init() already has the public key.
 */
public class RestClient {

    /**
     * System property that replaces the environment's address, e.g. "http://127.0.0.1:8080/".
     */
    public static final String URL_PROPERTY = "br.com.obnelia.ps.library.url";

    private Context context;

    private BusinessContext businessContext;

    private PagSeguro.PagSeguroListener listener;

    private Gson gson = new Gson();

    private volatile ModulusExponentVO publicKey;

    public RestClient(final Context context, final BusinessContext businessContext, final PagSeguro.PagSeguroListener listener) {
        this.context = context;
        this.businessContext = businessContext;
        this.listener = listener;
    }

    /**
     * Asks the service for a DF session and hands it, or null when the call fails, to the
     * BusinessContext on the UI thread.
     */
    public void initDFSessionToken() {
        new AsyncTask<Void, Void, DFStartSessionResponseVO>() {
            @Override
            protected DFStartSessionResponseVO doInBackground(Void... params) {
                return call("dfsession", null, DFStartSessionResponseVO.class);
            }

            @Override
            protected void onPostExecute(DFStartSessionResponseVO result) {
                businessContext.setDfSessionToken(result != null ? result.getDfSession() : null);
            }
        }.execute();
    }

    /**
     * Fetches the service's public key. Without it no payment can be sent, so a failure is reported
     * to the listener.
     */
    public void init() {
        new AsyncTask<Void, Void, ModulusExponentVO>() {
            @Override
            protected ModulusExponentVO doInBackground(Void... params) {
                publicKey = call("publickey", null, ModulusExponentVO.class);
                return publicKey;
            }

            @Override
            protected void onPostExecute(ModulusExponentVO result) {
                if (result == null || !result.isSuccess()) {
                    report(PaymentResponseVO.ERROR);
                }
            }
        }.execute();
    }

    /**
     * Sends the card data encrypted with the service's public key, along with the DF session and
     * the request. A payment that can't be sent is reported as PaymentResponseVO.ERROR.
     */
    public void pay(final String cardNumber, final String name, final String month, final String year, final String cvv) {
        new AsyncTask<Void, Void, PaymentResponseVO>() {
            @Override
            protected PaymentResponseVO doInBackground(Void... params) {
                try {
                    Map<String, String> card = new HashMap<String, String>();
                    card.put("number", cardNumber);
                    card.put("name", name);
                    card.put("month", month);
                    card.put("year", year);
                    card.put("cvv", cvv);
                    Map<String, Object> payment = new HashMap<String, Object>();
                    payment.put("card", new RSACrypt().encript(gson.toJson(card), publicKey.getModulus(), publicKey.getExponent()));
                    payment.put("dfSession", businessContext.getDfSessionToken());
                    payment.put("request", businessContext.getRequest());
                    PaymentResponseVO response = call("payment", payment, PaymentResponseVO.class);
                    return response != null ? response : PaymentResponseVO.ERROR;
                } catch (RuntimeException e) {
                    Log.e("REST_CLIENT", "pay", e);
                    return PaymentResponseVO.ERROR;
                }
            }

            @Override
            protected void onPostExecute(PaymentResponseVO result) {
                report(result);
            }
        }.execute();
    }

    /**
     * Sends only the first six digits. Returns null when the call fails.
     */
    public CardBrandResponseVO cardBrand(final String cardNumber) {
        if (cardNumber.length() < 6) {
            return null;
        }
        return call("cardbrand/" + cardNumber.substring(0, 6), null, CardBrandResponseVO.class);
    }

    private void report(final PaymentResponseVO response) {
        PagSeguroResponse report = new PagSeguroResponse(response.getPaymentResult().getCode(),
                                                         response.getPaymentResult().getMessage());
        if (response.isSuccess()) {
            listener.onSuccess(report, context);
        } else {
            listener.onFailure(report, context);
        }
    }

    /**
     * GET, or POST of the body as JSON when there is one. Returns null when the call fails.
     */
    private <T> T call(final String path, final Object body, final Class<T> type) {
        try {
            String url = System.getProperty(URL_PROPERTY, businessContext.getEnvironment().getUrl());
            HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
            try {
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    Writer writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    writer.write(gson.toJson(body));
                    writer.close();
                }
                Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                try {
                    return gson.fromJson(reader, type);
                } finally {
                    reader.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("REST_CLIENT", path, e);
            return null;
        }
    }
}
