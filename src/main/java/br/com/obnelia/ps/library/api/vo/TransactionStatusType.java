/*
 * Maps each transaction status to Android resource ids: a label, a list icon and a detail icon,
 * and a list color and a detail color. Each getter resolves its id through the Context passed in,
 * so the result follows that context's resources and configuration. The ids are set only by the
 * constructors, so they never change after the class loads.
 */
package br.com.obnelia.ps.library.api.vo;

import android.content.Context;
import android.graphics.drawable.Drawable;

import br.com.obnelia.ps.library.R;

/**
 * Tipo representativo dos possíveis estados que uma transação pode assumir, de
 * acordo com a necessidade das telas. string + cores + figuras
 */
public enum TransactionStatusType {

    APPROVED(R.string.transaction_status_approved, R.drawable.ic_history_approved,
             R.drawable.ic_history_detail_approved, R.color.history_approved, R.color.history_detail_approved),

    REPROVED(R.string.transaction_status_reproved, R.drawable.ic_history_reproved,
             R.drawable.ic_history_detail_reproved, R.color.history_reproved, R.color.history_detail_reproved),

    WAITING(R.string.transaction_status_waiting, R.drawable.ic_history_waiting,
            R.drawable.ic_history_detail_waiting, R.color.history_waiting, R.color.history_detail_waiting)

    ;

    private int stringResourceId;
    private int drawableHistoryId;
    private int drawableHistoryDetailId;
    private int colorHistoryId;
    private int colorHistoryDetailId;

    private TransactionStatusType() {
    }

    private TransactionStatusType(int stringResourceId, int drawableHistoryId,
                                  int drawableHistoryDetailId, int colorHistoryId, int colorHistoryDetailId) {
        this.stringResourceId = stringResourceId;
        this.drawableHistoryId = drawableHistoryId;
        this.drawableHistoryDetailId = drawableHistoryDetailId;
        this.colorHistoryId = colorHistoryId;
        this.colorHistoryDetailId = colorHistoryDetailId;
    }

	public String getString(Context context) {
        return context.getString(stringResourceId);
    }

    public Drawable getDrawableHistory(Context context) {
        return context.getResources().getDrawable(drawableHistoryId);
    }

    public Drawable getDrawableHistoryDetail(Context context) {
		final Drawable drawable = context.getResources().getDrawable(drawableHistoryDetailId);
		// A drawable has no bounds by default and draws nothing until it gets some. Sizing it to
		// its intrinsic width and height lets a caller place it directly, e.g. with
		// TextView.setCompoundDrawables, which does not set bounds itself.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
    }

    public int getColor(Context context) {
        return context.getResources().getColor(colorHistoryId);
    }

    /**
     * Returns the detail color stored in colorHistoryDetailId, the counterpart of the list color
     * that getColor returns.
     */
    public int getColorDark(Context context) {
        return context.getResources().getColor(colorHistoryDetailId);
    }

    @Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("TransactionStatusType");
		sb.append("{stringResourceId=").append(stringResourceId);
		sb.append(", drawableHistoryId=").append(drawableHistoryId);
		sb.append(", drawableHistoryDetailId=").append(drawableHistoryDetailId);
		sb.append(", colorHistoryId=").append(colorHistoryId);
		sb.append(", colorHistoryDetailId=").append(colorHistoryDetailId);
		sb.append('}');
		return sb.toString();
	}
}
