/*
 * Shared state for one payment session: the request, transient and durable tokens, the fraud
 * session and the resolved card brand. Only the fraud session is observed. Setting it notifies
 * each registered BusinessContextListener, and a listener added after it was set is called at once
 * with the current value.
 */
package br.com.obnelia.ps.library.controller;

import br.com.obnelia.ps.library.PagSeguro;
import br.com.obnelia.ps.library.PagSeguroRequest;
import br.com.obnelia.ps.library.api.vo.CardBrandResponseVO;
import br.com.obnelia.ps.library.api.vo.DFSessionVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessContext implements Serializable {
    private PagSeguroRequest request;

    private String transientToken;

    private String durableToken;

    private DFSessionVO dfSessionToken;

    private CardBrandResponseVO cardBrand;

    private List<BusinessContextListener> listeners = new ArrayList<BusinessContextListener>();

    /**
     * Reads through the request, so setRequest must come first, or this throws
     * NullPointerException.
     */
    public PagSeguro.Environment getEnvironment() {
        return request.getEnvironment();
    }

    public DFSessionVO getDfSessionToken() {
        return dfSessionToken;
    }

    /**
     * Stores the value first and then notifies, so listeners that read getDfSessionToken see the
     * new value. A null value is also passed to listeners.
     */
    public void setDfSessionToken(final DFSessionVO dfSessionToken) {
        this.dfSessionToken = dfSessionToken;
        this.fireListeners(dfSessionToken);
    }

    public String getDurableToken() {
        return durableToken;
    }

    public void setDurableToken(final String durableToken) {
        this.durableToken = durableToken;
    }

    public String getTransientToken() {
        return transientToken;
    }

    public void setTransientToken(final String transientToken) {
        this.transientToken = transientToken;
    }

    public PagSeguroRequest getRequest() {
        return request;
    }

    public void setRequest(final PagSeguroRequest request) {
        this.request = request;
    }

    public CardBrandResponseVO getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(final CardBrandResponseVO cardBrand) {
        this.cardBrand = cardBrand;
    }

    /**
     * A listener added after the session was set still gets it straight away. Listeners are not
     * checked for duplicates, so adding one twice notifies it twice.
     */
    public void addListener(BusinessContextListener listener) {
        listeners.add(listener);
        if (dfSessionToken != null) {
            listener.onStartDFSessionToken(dfSessionToken);
        }
    }

    private void fireListeners(final DFSessionVO dfSessionToken) {
        // Listeners are called in the order they were added, on the caller's thread.
        if (listeners != null && !listeners.isEmpty()) {
            for (BusinessContextListener listener : listeners) {
                listener.onStartDFSessionToken(dfSessionToken);
            }
        }
    }

    public interface BusinessContextListener {
        void onStartDFSessionToken(DFSessionVO token);
    }
}
