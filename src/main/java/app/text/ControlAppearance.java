/*
 * Contract for setting and reading a control's foreground image and background image. Each can be
 * given as a resource id or a drawable, and recoloured with a colour filter or with a tint colour
 * and Porter-Duff mode; the background can also take a pair of colours.
 */
package app.text;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public interface ControlAppearance {
    void setImageTint(int color, PorterDuff.Mode mode);

    void setBackgroundColor(int color, int color2);

    void setBackgroundImageColorFilter(ColorFilter colorFilter);

    void setBackgroundImageDrawable(Drawable drawable);

    void setBackgroundImageResource(int resId);

    void setBackgroundTint(int color, PorterDuff.Mode mode);

    /**
     * Draws the image mirrored on the X axis when true.
     */
    void setMirrored(boolean mirrored);

    void setImageColorFilter(ColorFilter colorFilter);

    void setImageDrawable(Drawable drawable);

    void setImageResource(int resId);

    ColorFilter getBackgroundColorFilter();

    Drawable getBackgroundImageDrawable();

    int getBackgroundImageResource();

    ColorFilter getColorFilter();

    Drawable getImageDrawable();

    int getImageResource();
}
