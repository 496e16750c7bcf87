/*
 * Serializable holder for a session token, an access ID and a flag saying whether a CVV is
 * required. It defines no equals or hashCode, so two instances compare equal only when they are
 * the same object.
 */
package br.com.obnelia.ps.library.api.vo;

import java.io.Serializable;

public class DFSessionVO implements Serializable {

    private String dfToken;
    private String accessID;
    private boolean requiredCVV;

    public String getDfToken() {
        return dfToken;
    }

    public void setDfToken(String dfToken) {
        this.dfToken = dfToken;
    }

    public String getAccessID() {
        return accessID;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public boolean isRequiredCVV() {
        return requiredCVV;
    }

    public void setRequiredCVV(boolean requiredCVV) {
        this.requiredCVV = requiredCVV;
    }

    @Override
    public String toString() {
        // Includes all three fields, with the token and the access ID written out in full.
        final StringBuffer sb = new StringBuffer();
        sb.append("DFSessionVO");
        sb.append("{dfToken='").append(dfToken).append('\'');
        sb.append(", accessID='").append(accessID).append('\'');
        sb.append(", requiredCVV=").append(requiredCVV);
        sb.append('}');
        return sb.toString();
    }
}
