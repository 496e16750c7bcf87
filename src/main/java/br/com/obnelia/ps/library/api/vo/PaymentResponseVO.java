/*
 * Payment response that holds a PaymentResultVO beside the fields inherited from BaseResponseVO.
 * ERROR and SUCCESS are shared, prebuilt instances made through the private constructor. Their
 * setters stay public, so a change made to either one is seen by every user. isSuccess needs both
 * a code that passes StringUtils.isNotBlank and a successful base operation result.
 */
package br.com.obnelia.ps.library.api.vo;

import br.com.obnelia.ps.library.api.OperationResult;
import br.com.obnelia.ps.library.util.StringUtils;

public class PaymentResponseVO extends BaseResponseVO {

    /**
     * ERROR pairs an ERROR operation result with a result whose code is null.
     */
    public static final PaymentResponseVO ERROR     = new PaymentResponseVO(OperationResult.ERROR, new PaymentResultVO(null, 2, true));
    public static final PaymentResponseVO SUCCESS   = new PaymentResponseVO(OperationResult.SUCCESS,
            new PaymentResultVO("aaaabbbbccccddddeeeeffffgggghhhh", 2, true));
    
    private PaymentResultVO paymentResult;

    public PaymentResponseVO() {
    }

    private PaymentResponseVO(final OperationResult operationResult, final PaymentResultVO paymentResult) {
        this.setOperationResult(operationResult);
        this.paymentResult = paymentResult;
    }

    public PaymentResultVO getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(PaymentResultVO paymentResult) {
        this.paymentResult = paymentResult;
    }

    @Override
    public boolean isSuccess() {
        // Throws NullPointerException when paymentResult was never set, as happens after the
        // no-arg constructor.
        return StringUtils.isNotBlank(paymentResult.getCode()) && getOperationResult().isSuccess();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("PaymentResponseVO");
        sb.append("{paymentResult=").append(paymentResult);
        sb.append('}');
        return sb.toString();
    }
}
