/*
 * Response value that carries a VenuesWalletTransactionVO beside the fields inherited from
 * BaseResponseVO.
 */
package br.com.obnelia.ps.library.api.vo;

public class VenuesPaymentResponseVO extends BaseResponseVO {

    private VenuesWalletTransactionVO walletTransaction;

    public VenuesWalletTransactionVO getWalletTransaction() {
        return walletTransaction;
    }

    public void setWalletTransaction(VenuesWalletTransactionVO walletTransaction) {
        this.walletTransaction = walletTransaction;
    }

    @Override
    public String toString() {
        // Prints only walletTransaction, leaving out the inherited fields and the success state.
        final StringBuffer sb = new StringBuffer();
        sb.append("VenuesPaymentResponseVO");
        sb.append("{walletTransaction=").append(walletTransaction);
        sb.append('}');
        return sb.toString();
    }
}
