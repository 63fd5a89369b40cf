/*
 * Builds label text attributes from a themed style. It resolves the style attribute against the
 * context, then reads text colour, text size and four padding dimensions. When the background
 * drawable is a nine-patch, its target density is set to the screen density times densityScale and
 * its own padding is added to each side. Equality and hashing cover all three fields, with attrs
 * compared by content.
 */
package app.ralrolin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import app.telrirex.StyleProvider;
import app.telrirex.PrilaRiaStyle.TextAttributes;
import app.screen.NavUtils;

import java.util.Arrays;

/**
 * StyleProvider that scales nine-patch backgrounds by the screen density, which needs access to
 * Context.
 */
public final class ShieldStyleProvider implements StyleProvider {

    public final int styleAttr;

    public final int[] attrs;

    public final float densityScale;

    public ShieldStyleProvider(int styleAttr, int[] attrs, float densityScale) {
        this.styleAttr = styleAttr;
        this.attrs = attrs;
        this.densityScale = densityScale;
    }

    @Override // app.telrirex.StyleProvider
    public TextAttributes getTextAttributes(Context context) {
        // Each index read below is a position in attrs, so attrs must list the wanted attributes
        // in exactly those slots.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(NavUtils.resolveAttrResourceId(context, this.styleAttr), this.attrs);
        float scale = this.densityScale;
        TextAttributes textAttributes = new TextAttributes();
        textAttributes.textColor = obtainStyledAttributes.getColor(3, 0);
        // Falls back to -1 when the style does not set the size.
        textAttributes.chineseTextSize = obtainStyledAttributes.getDimensionPixelSize(2, -1);
        int paddingBottom = 0;
        // Index 9 feeds start padding, 10 top, 8 end and 7 bottom, and each defaults to 0 when
        // absent.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(9, 0) + 0;
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(10, 0) + 0;
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(8, 0) + 0;
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(7, 0) + 0;
        Drawable drawable = obtainStyledAttributes.getDrawable(5);
        boolean isNinePatch = drawable instanceof NinePatchDrawable;
        // The target density is set before getPadding, so the padding read below is scaled to it;
        // e.g. 320 dpi with scale 1.5 gives 480.
        if (isNinePatch) {
            ((NinePatchDrawable) drawable).setTargetDensity((int) (scale * context.getResources().getDisplayMetrics().densityDpi));
        }
        if (isNinePatch) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            // Nine-patch padding adds to the style padding on each side, so text clears the
            // background's border.
            dimensionPixelSize += rect.left;
            dimensionPixelSize2 += rect.top;
            dimensionPixelSize3 += rect.right;
            paddingBottom = dimensionPixelSize4 + rect.bottom;
        } else {
            paddingBottom = dimensionPixelSize4;
        }
        textAttributes.paddingStart = dimensionPixelSize;
        textAttributes.paddingTop = dimensionPixelSize2;
        textAttributes.paddingEnd = dimensionPixelSize3;
        textAttributes.paddingBottom = paddingBottom;
        // Recycled only after every read, since the TypedArray must not be read once it is
        // returned.
        obtainStyledAttributes.recycle();
        return textAttributes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ShieldStyleProvider.class != obj.getClass()) {
            return false;
        }
        ShieldStyleProvider prilaRiaStyle = (ShieldStyleProvider) obj;
        // Float.compare separates 0.0 from -0.0 and matches NaN with NaN, which keeps equals
        // consistent with Float.hashCode in hashCode.
        if (Float.compare(this.densityScale, prilaRiaStyle.densityScale) != 0 || !Arrays.equals(this.attrs, prilaRiaStyle.attrs)) {
            return false;
        }
        if (this.styleAttr == prilaRiaStyle.styleAttr) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the hashes as (densityScale*31 + attrs content)*31 + styleAttr, the same fields
        // that equals checks.
        return (((Float.valueOf(this.densityScale).hashCode() * 31) + Arrays.hashCode(this.attrs)) * 31) + Integer.valueOf(this.styleAttr).hashCode();
    }
}
