/*
 * Connects a payment screen to the back end. It builds a RestClient from the BusinessContext and
 * routes the final result to the global PagSeguro.listener. Before routing, it pops the fragment
 * back stack to close the payment screen. In the MOCK_ERROR and MOCK_SUCCESS environments the
 * reported result is turned into failure or success, whatever the real outcome. start and pay pass
 * straight through to the RestClient.
 */
package br.com.obnelia.ps.library.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.obnelia.ps.library.PagSeguro;
import br.com.obnelia.ps.library.PagSeguroRequest;
import br.com.obnelia.ps.library.PagSeguroResponse;
import br.com.obnelia.ps.library.api.RestClient;

import java.io.Serializable;

public class FlowController implements Serializable {

    private PagSeguroRequest request;

    private RestClient restClient;

    private Context context;

    private int container;

    public FlowController(final BusinessContext businessContext, final Context context, final int pagSeguroContainer) {
        // The request is read once here. A later setRequest on the BusinessContext does not change
        // what getRequest returns.
        this.request = businessContext.getRequest();
        this.context = context;
        this.container = pagSeguroContainer;
        this.restClient = new RestClient(context, businessContext, new PagSeguro.PagSeguroListener() {
            @Override
            public void onSuccess(final PagSeguroResponse report, final Context context) {
                finish();
                if (PagSeguro.listener != null) {
                    // MOCK_ERROR turns a real success into a failure report. The report object
                    // passed on is unchanged.
                    if (PagSeguro.Environment.MOCK_ERROR == request.getEnvironment()) {
                        PagSeguro.listener.onFailure(report, context);
                    } else {
                        PagSeguro.listener.onSuccess(report, context);
                    }
                }
            }

            @Override
            public void onFailure(final PagSeguroResponse report, final Context context) {
                finish();
                if (PagSeguro.listener != null) {
                    // MOCK_SUCCESS turns a real failure into a success report.
                    if (PagSeguro.Environment.MOCK_SUCCESS == request.getEnvironment()) {
                        PagSeguro.listener.onSuccess(report, context);
                    } else {
                        PagSeguro.listener.onFailure(report, context);
                    }
                }
            }
        });
    }

    /**
     * Needs the context to be a FragmentActivity; any other context throws ClassCastException
     * here.
     */
    private void finish() {
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    public void start() {
        this.restClient.init();
    }

    public void pay(final String cardNumber, final String name, final String month, final String year, final String cvv) {
        this.restClient.pay(cardNumber, name, month, year, cvv);
    }

    public PagSeguroRequest getRequest() {
        return this.request;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getContainer() {
        return this.container;
    }

    public RestClient getRestClient() {
        return restClient;
    }
}
