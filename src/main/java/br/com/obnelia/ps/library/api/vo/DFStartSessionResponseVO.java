/*
 * Response value that carries a DFSessionVO on top of the fields inherited from BaseResponseVO.
 */
package br.com.obnelia.ps.library.api.vo;

public class DFStartSessionResponseVO extends BaseResponseVO {

    private DFSessionVO dfSession;

    public DFSessionVO getDfSession() {
        return dfSession;
    }

    public void setDfSession(DFSessionVO dfSession) {
        this.dfSession = dfSession;
    }

    @Override
    public String toString() {
        // Shows only dfSession and none of the inherited fields; a null session prints as "null".
        final StringBuffer sb = new StringBuffer();
        sb.append("DFStartSessionResponseVO");
        sb.append("{dfSession=").append(dfSession);
        sb.append('}');
        return sb.toString();
    }
}
