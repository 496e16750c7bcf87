/*
 * Response value that adds a credit card result to the fields inherited from BaseResponseVO.
 */
package br.com.obnelia.ps.library.api.vo;

public class AddCreditCardResponseVO extends BaseResponseVO {

	private CreditCardVO creditCard;

	public CreditCardVO getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(CreditCardVO creditCard) {
		this.creditCard = creditCard;
	}
	
    @Override
    public String toString() {
        // Only creditCard is printed; the inherited fields do not appear in this text.
        final StringBuffer sb = new StringBuffer();
        sb.append("AddCreditCardResponseVO");
        sb.append("{creditCard=").append(creditCard);
        sb.append('}');
        return sb.toString();
    }
	
}
