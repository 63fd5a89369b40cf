package app.ralrolin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.screen.NavUtils;

import java.util.Arrays;

/**
 * Builds a two-layer road shield drawable from a style.
 */
public final class ShieldDrawableFactory implements DrawableDescriptor {

    public final int styleRes;
    public final int[] attrs;
    public final int width;
    public final float density;

    /**
     * Creates an instance.
     * @param styleRes the style attribute to resolve.
     * @param attrs the array of attributes read from the style.
     * @param width the length of the label to be embedded. It selects one of the two layer
     * versions using the LayerDrawable level.
     * @param density the factor applied to the display density.
     */
    public ShieldDrawableFactory(int styleRes, int[] attrs, int width, float density) {
        this.styleRes = styleRes;
        this.attrs = attrs;
        this.width = width;
        this.density = density;
    }

    /**
     * Create drawable.
     * @param context the context.
     * @return the drawable.
     */
    @Override
    public Drawable createDrawable(Context context) {

        // Attributes are read by index into attrs, that is ShieldAttributes.attributes: 0/1 round
        // drawable and colour, 4 cutoff, 5/6 square drawable and colour.
        TypedArray typedArray
                = context.obtainStyledAttributes(NavUtils.resolveAttrResourceId(context, styleRes), attrs);
        /*
         * Built out of two layers; the LayerDrawable level selects the variant.
         */
        Drawable first;
        Drawable second;
        // Scales the display density; for example, 480 dpi times 1.5 gives 720 for the nine-patch
        // target density.
        int targetDensity = (int) (context.getResources().getDisplayMetrics().densityDpi * density);

        Drawable roundDrawable = typedArray.getDrawable(0);
        if (roundDrawable == null) {
            // No drawable defined. Make it transparent.
            first = context.getResources().getDrawable(NavUtils.resolveAttrResourceId(context, R.attr
                    .navui_NavPrilaRiaTransparentDrawable));
        } else {
            // mutable copy of the resource
            first = roundDrawable.getConstantState().newDrawable().mutate();
            int rcolor = typedArray.getColor(1, 0);
            // Cleared first so that a colour of 0 leaves the drawable unfiltered rather than
            // keeping an older filter.
            first.clearColorFilter();
            if (rcolor != 0) {
                first.setColorFilter(rcolor,  android.graphics.PorterDuff.Mode.MULTIPLY);
            }
            if (first instanceof NinePatchDrawable) {
                NinePatchDrawable npd = (NinePatchDrawable) first;
                npd.setTargetDensity(targetDensity);
            }
        }
        Drawable squareDrawable = typedArray.getDrawable(5);
        if (squareDrawable == null) {
            second = context.getResources().getDrawable(NavUtils.resolveAttrResourceId(context, R.attr
                    .navui_NavPrilaRiaTransparentDrawable));
        } else {
            // mutable copy of the resource
            second = squareDrawable.getConstantState().newDrawable().mutate();
            int scolor = typedArray.getColor(6, 0);
            second.clearColorFilter();
            if (scolor != 0) {
                second.setColorFilter(scolor, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
            if (second instanceof NinePatchDrawable) {
                ((NinePatchDrawable) second).setTargetDensity(targetDensity);
            }
        }
        // Construct drawable
        ShieldLayerDrawable.ShieldWidth level;
        // A missing cutoff (-1) always selects NARROW; otherwise text of at least cutoff length
        // selects WIDE.
        int cutoffWidth = typedArray.getInt(4, -1);
        if (cutoffWidth != -1 && width >= cutoffWidth) {
            level = ShieldLayerDrawable.ShieldWidth.WIDE;
        } else {
            level = ShieldLayerDrawable.ShieldWidth.NARROW;
        }
        ShieldLayerDrawable drawable = new ShieldLayerDrawable(first, second, level);
        // Recycled only after every attribute has been read; the drawables created from it stay
        // valid.
        typedArray.recycle();
        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        ShieldDrawableFactory that = (ShieldDrawableFactory)o;

        if(Float.compare(that.density, density) != 0) {
            return false;
        }
        if(width != that.width) {
            return false;
        }
        if(styleRes != that.styleRes) {
            return false;
        }
        // The arrays are compared by content so that equal styles built from separate arrays still
        // match.
        return Arrays.equals(attrs,that.attrs);
    }

    @Override
    public int hashCode() {
        int result = Float.valueOf(density).hashCode();
        int hash = Integer.valueOf(styleRes).hashCode();
        result = 31 * result + hash;
        hash = Integer.valueOf(width).hashCode();
        result = 31 * result + hash;
        return 31 * result + Arrays.hashCode(attrs);
    }
}
