/*
 * Resolves a drawable from a theme attribute at creation time, so the result depends on the theme
 * of the context passed in. The attribute id is the only state and is used as is for equality and
 * hashing.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import app.screen.NavUtils;

/**
 * Drawable descriptor for themed {@link Drawable drawables}.
 */
public final class ThemeDrawableDescriptor implements DrawableDescriptor {
    public final int themeAttr;

    /**
     * @param themeAttr  id of a theme attribute with a {@link Drawable} value.
     */
    public ThemeDrawableDescriptor(@AttrRes int themeAttr) {
        this.themeAttr = themeAttr;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        // Nothing is cached: each call resolves again, so the same descriptor can give different
        // drawables under different themes.
        return NavUtils.getThemeDrawable(context, themeAttr);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ThemeDrawableDescriptor that = (ThemeDrawableDescriptor) o;
        return themeAttr == that.themeAttr;
    }

    @Override
    public int hashCode() {
        return themeAttr;
    }

    @Override
    public String toString() {
        return "ThemeDrawableDescriptor{" +
                "mDrawableAttr=" + themeAttr +
                '}';
    }
}
