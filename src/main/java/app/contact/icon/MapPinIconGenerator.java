/*
 * Configures the masked compositor for map pins: the map mask, a full base drawable tinted with
 * the theme's pin colour, and no overlay or source drawable. With both of those null,
 * renderOverlay returns a blank canvas, so renderBase carries the whole pin. The canvas has a
 * fixed size per density rather than the inherited base-plus-padding size.
 */
package app.contact.icon;

import android.graphics.Color;
import android.graphics.Point;

import com.obsatro.gplay.navapp.nds.R;

import app.map.cache.MapIconCache;
import app.screen.NavUtils;

public class MapPinIconGenerator extends MaskedImageGenerator {

    @Override
    public MapIconCache.IconType getIconType() {
        return MapIconCache.IconType.MAP_PIN;
    }

    @Override
    public int getMaskDrawableId() {
        return R.drawable.image_generator_map_mask;
    }

    @Override
    public int getOverlayColor() {
        // -1 here and in the three methods below means no tint and no drawable, so both overlay
        // layers stay empty.
        return -1;
    }

    @Override
    public int getOverlayDrawableId() {
        return -1;
    }

    @Override
    public float getOverlayOpacity() {
        return 1f;
    }

    @Override
    public int getSourceColor() {
        return -1;
    }

    @Override
    public int getSourceDrawableId() {
        return -1;
    }

    @Override
    public int getBaseDrawableId() {
        return R.drawable.image_generator_map_base_full;
    }

    @Override
    public int getBaseColor() {
        // A white default is the int -1, which composite treats as no tint.
        return NavUtils.getColorOrDefault(context, R.attr.mobile_contactMapPinColor, Color.WHITE);
    }

    /**
     * The canvas is 1.5 times the base side; at MDPI, base 32 with padding 8 and 4 places the
     * image from (8, 4) to (40, 36) in a 48 by 48 canvas, leaving 8 pixels at each side and 12
     * below.
     */
    @Override
    public Point getCanvasSize(ImageUtils.Density density) {
        // Fixed canvas size per density instead of base size plus padding
        switch (density) {
            case LDPI:
                return new Point(36,
                                 36);
            case MDPI:
                return new Point(48,
                                 48);
            case HDPI:
                return new Point(72,
                                 72);
            case XHDPI:
                return new Point(96,
                                 96);
            case XXHDPI:
                return new Point(144,
                                 144);
            case XXXHDPI:
                return new Point(192,
                                 192);
            default:
                throw new UnsupportedOperationException("Density not yet supported");
        }
    }

    @Override
    public Point getPadding(ImageUtils.Density density) {
        switch (density) {
            case LDPI:
                return new Point(6,
                                 3);
            case MDPI:
                return new Point(8,
                                 4);
            case HDPI:
                return new Point(12,
                                 6);
            case XHDPI:
                return new Point(16,
                                 8);
            case XXHDPI:
                return new Point(24,
                                 12);
            case XXXHDPI:
                return new Point(32,
                                 16);
            default:
                throw new UnsupportedOperationException("Density not yet supported");
        }
    }

    @Override
    public Point getBaseSize(ImageUtils.Density density) {
        switch (density) {
            case LDPI:
                return new Point(24,
                                 24);
            case MDPI:
                return new Point(32,
                                 32);
            case HDPI:
                return new Point(48,
                                 48);
            case XHDPI:
                return new Point(64,
                                 64);
            case XXHDPI:
                return new Point(96,
                                 96);
            case XXXHDPI:
                return new Point(128,
                                 128);
            default:
                throw new UnsupportedOperationException("Density not yet supported");
        }
    }
}
