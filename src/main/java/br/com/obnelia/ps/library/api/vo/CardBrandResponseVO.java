/*
 * Response wrapper for a BIN lookup that always reports success: getOperationResult returns
 * SUCCESS and isSuccess returns true, even when bin is null. Equality delegates to BinVO, so it
 * also depends only on the BIN number and the brand.
 */
package br.com.obnelia.ps.library.api.vo;

import br.com.obnelia.ps.library.api.OperationResult;
import br.com.obnelia.ps.library.api.ResponseInterface;

import java.io.Serializable;

public class CardBrandResponseVO implements ResponseInterface, Serializable {

    private BinVO bin;

    public BinVO getBin() {
        return bin;
    }

    public void setBin(BinVO bin) {
        this.bin = bin;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardBrandResponseVO that = (CardBrandResponseVO) o;

        if (bin != null ? !bin.equals(that.bin) : that.bin != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return bin != null ? bin.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("CardBrandResponseVO");
        sb.append("{bin=").append(bin);
        sb.append('}');
        return sb.toString();
    }

	@Override
	public OperationResult getOperationResult() {
		return OperationResult.SUCCESS;
	}

    @Override
    public boolean isSuccess() {
        return true;
    }

}
