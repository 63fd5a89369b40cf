package app.graphics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * Tints the drawable with exactly the given colour (MULTIPLY, as the other tints of the app).
     * Unlike StateDrawables.tintDrawable, -1 is plain white here and not the theme accent colour.
     */
    public static void tintDrawable(Context context, Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
