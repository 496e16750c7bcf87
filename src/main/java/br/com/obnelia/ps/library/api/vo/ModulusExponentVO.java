/*
 * Holds a public key modulus and exponent as strings and reports itself as a response. Both
 * success methods come from the same test, so they always agree: getOperationResult returns
 * SUCCESS exactly when isSuccess is true. The strings are not checked for format, and a non-hex
 * value passed on to RSACrypt.encript would throw NumberFormatException there.
 */
package br.com.obnelia.ps.library.api.vo;

import br.com.obnelia.ps.library.api.OperationResult;
import br.com.obnelia.ps.library.api.ResponseInterface;
import br.com.obnelia.ps.library.util.StringUtils;

public class ModulusExponentVO implements ResponseInterface {

    private String modulus;
    private String exponent;

    public String getModulus() {
        return modulus;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModulusExponentVO that = (ModulusExponentVO) o;

        // This method compares exponent first, the reverse of the order used in hashCode; the
        // order does not change the result.
        if (exponent != null ? !exponent.equals(that.exponent) : that.exponent != null) return false;
        if (modulus != null ? !modulus.equals(that.modulus) : that.modulus != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = modulus != null ? modulus.hashCode() : 0;
        result = 31 * result + (exponent != null ? exponent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("ModulusExponentVO");
        sb.append("{modulus='").append(modulus).append('\'');
        sb.append(", exponent='").append(exponent).append('\'');
        sb.append('}');
        return sb.toString();
    }

	@Override
	public OperationResult getOperationResult() {
		// ERROR covers every case where either string fails StringUtils.isNotBlank.
		return isSuccess() ? OperationResult.SUCCESS : OperationResult.ERROR;
	}

    @Override
    public boolean isSuccess() {
        // The && stops early, so modulus is only tested when exponent passes.
        return StringUtils.isNotBlank(exponent) && StringUtils.isNotBlank(modulus);
    }
}
