/*
 * Under Robolectric, checks the text, colours and drawables that TransactionStatusType gives for
 * each status, read through the application Context.
 */
package br.com.obnelia.ps.library.api.vo;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionStatusTypeTest {

    @Test
    public void eachStatusHasItsTextColoursAndFigures() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Aprovada", TransactionStatusType.APPROVED.getString(context));
        assertEquals("Reprovada", TransactionStatusType.REPROVED.getString(context));
        // Colours are compared as ints from Color.parseColor, so the resource must give exactly
        // that value.
        assertEquals(Color.parseColor("#2E7D32"), TransactionStatusType.APPROVED.getColor(context));
        assertEquals(Color.parseColor("#BC5100"), TransactionStatusType.WAITING.getColorDark(context));
        assertNotEquals(TransactionStatusType.APPROVED.getColor(context), TransactionStatusType.REPROVED.getColor(context));
        // The history icon is checked by intrinsic width, while the detail icon at 613 is checked
        // by its bounds, so the detail drawable must come with bounds set to 48.
        assertEquals(24, TransactionStatusType.WAITING.getDrawableHistory(context).getIntrinsicWidth());
        assertEquals(48, TransactionStatusType.REPROVED.getDrawableHistoryDetail(context).getBounds().width());
    }
}
