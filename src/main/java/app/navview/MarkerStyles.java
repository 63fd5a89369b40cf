/*
 * Groups the option enums used when styling markers: colour tint, icon size, placeholder kind and
 * render target (map or UI). It also holds DrawableCallback, which receives a finished drawable.
 */
package app.navview;

import android.graphics.drawable.Drawable;

public interface MarkerStyles {

    enum ColorTint {
        UNCHANGED,
        LIGHT_COLOR,
        DARK_COLOR,
        ACCENT_COLOR
    }

    public interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }

    enum IconSize {
        NATIVE_SIZE,
        STANDARD_ICON_SIZE,
        SMALL_ICON_SIZE
    }

    enum PlaceholderType {
        NULL_VALUE,
        TRANSPARENT_DRAWABLE
    }

    public enum RenderTarget {
        MAP,
        UI
    }
}
