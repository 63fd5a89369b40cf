/*
 * Read access to a control's text weight, colour and size, with colour setters taking an int or a
 * ColorStateList.
 */
package app.text;

import android.content.res.ColorStateList;

public interface TextStyleProvider {
    TextWeight getNavTypeface();

    int getTextColor();

    float getTextSize();

    void setTextColor(int color);

    void setTextColor(ColorStateList colorStateList);
}
