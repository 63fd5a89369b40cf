/*
 * Configures the masked compositor for list icons: the list mask and base drawables, a white base,
 * and overlay and source drawables, colours and opacity read from the context's theme attributes,
 * with square sizes per density. The canvas uses the inherited getCanvasSize, base plus padding on
 * each side, so XXXHDPI gives 128 + 2 * 8 = 144 pixels square. renderOverlay can thus draw a
 * themed source image under a themed overlay, each layer dropped when its attribute yields -1.
 */
package app.contact.icon;

import android.graphics.Color;

import com.obsatro.gplay.navapp.nds.R;

import app.map.cache.MapIconCache;
import app.screen.NavUtils;

public class ListIconGenerator extends MaskedImageGenerator {

    @Override
    public MapIconCache.IconType getIconType() {
        return MapIconCache.IconType.LIST_ICON;
    }

    @Override
    public int getMaskDrawableId() {
        return R.drawable.image_generator_list_mask;
    }

    @Override
    public int getOverlayColor() {
        // Color.WHITE is the int -1, so the default applies no colour filter in composite.
        return NavUtils.getColorOrDefault(context, R.attr.mobile_contactDefaultListIconBaseColor, Color.WHITE);
    }

    @Override
    public int getOverlayDrawableId() {
        int resId = NavUtils.resolveAttrResourceId(context, R.attr.mobile_contactDefaultListIconBaseDrawable);
        // The conditional returns resId unchanged; -1 makes initialize leave overlayBitmap null,
        // so no overlay is drawn.
        return resId == -1 ? -1 : resId;
    }

    @Override
    public float getOverlayOpacity() {
        // The default 1.0 becomes alpha 255 in composite.
        return NavUtils.getAttrFloat(context, R.attr.mobile_contactDefaultListIconBaseOpacity, 1.0f);
    }

    @Override
    public int getSourceColor() {
        return NavUtils.getColorOrDefault(context, R.attr.mobile_contactDefaultListIconSourceColor, Color.WHITE);
    }

    @Override
    public int getSourceDrawableId() {
        int resId = NavUtils.resolveAttrResourceId(context, R.attr.mobile_contactDefaultListIconSourceDrawable);
        return resId == -1 ? -1 : resId;
    }

    @Override
    public int getBaseDrawableId() {
        return R.drawable.image_generator_list_base;
    }

    @Override
    public int getBaseColor() {
        // White equals -1, so the base drawable is drawn untinted.
        return Color.WHITE;
    }

    @Override
    public android.graphics.Point getPadding(ImageUtils.Density density) {
        switch (density) {
            case LDPI:
                return new android.graphics.Point(1,
                                                  1);
            case MDPI:
                return new android.graphics.Point(2,
                                                  2);
            case HDPI:
                return new android.graphics.Point(3,
                                                  3);
            case XHDPI:
                return new android.graphics.Point(4,
                                                  4);
            case XXHDPI:
                return new android.graphics.Point(6,
                                                  6);
            case XXXHDPI:
                return new android.graphics.Point(8,
                                                  8);
            default:
                // Reached only by a Density constant with no case above; all six have one.
                throw new UnsupportedOperationException("Density not yet supported");
        }
    }

    @Override
    public android.graphics.Point getBaseSize(ImageUtils.Density density) {
        switch (density) {
            case LDPI:
                return new android.graphics.Point(25,
                                                  25);
            case MDPI:
                return new android.graphics.Point(32,
                                                  32);
            case HDPI:
                return new android.graphics.Point(48,
                                                  48);
            case XHDPI:
                return new android.graphics.Point(64,
                                                  64);
            case XXHDPI:
                return new android.graphics.Point(96,
                                                  96);
            case XXXHDPI:
                return new android.graphics.Point(128,
                                                  128);
            default:
                throw new UnsupportedOperationException("Density not yet supported");
        }
    }
}
