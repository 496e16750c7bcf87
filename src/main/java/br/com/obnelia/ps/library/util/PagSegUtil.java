package br.com.obnelia.ps.library.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PagSegUtil {

    private PagSegUtil() {
    }

    /**
     * Class path of the icon of a card brand, e.g. "/brands/visa.png" for "VISA".
     */
    public static String getCreditCardResource(final String brandName) {
        return "/brands/" + brandName.toLowerCase(Locale.ENGLISH) + ".png";
    }

    /**
     * Loads an image from the class path, with its bounds set to its intrinsic size so that it
     * draws as a compound drawable.
     */
    public static Drawable getDrawableFromClasspathWithIntrinsicBounds(final Context context, final String resource) {
        final InputStream stream = PagSegUtil.class.getResourceAsStream(resource);
        try {
            final Drawable drawable = new BitmapDrawable(context.getResources(), stream);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
