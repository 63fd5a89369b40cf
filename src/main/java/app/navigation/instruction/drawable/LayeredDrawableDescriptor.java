/*
 * Builds a stacked drawable from one or two theme-attribute drawables and wraps them in a
 * StateAlphaLayerDrawable. An optional base layer comes from themeAttr and is tinted before it is
 * added; the resourceId layer always follows it. Both ints define equality and hashing.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import app.screen.NavUtils;
import app.util.StateAlphaLayerDrawable;
import app.util.StateDrawables;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class LayeredDrawableDescriptor implements DrawableDescriptor {
    public final int themeAttr;
    /**
     * Passed to NavUtils.getThemeDrawable just like themeAttr, so it is read as a theme attribute,
     * not as a drawable resource.
     */
    public final int resourceId;

    public LayeredDrawableDescriptor(int themeAttr, @AttrRes int resourceId) {
        this.themeAttr = themeAttr;
        this.resourceId = resourceId;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        final int themeColorAttr = themeAttr;
        final int[] layerResourceIds = new int[]{ resourceId };
        final int layerCount = layerResourceIds.length;
        final int alpha = StateAlphaLayerDrawable.DEFAULT_ALPHA;

        final List<Drawable> layers = new ArrayList<>();

        // A themeAttr of -1 means no base layer: the result then has one layer, otherwise two,
        // with the tinted base at index 0.
        if (themeColorAttr != -1) {
            final Drawable base = NavUtils.getThemeDrawable(context, themeColorAttr);
            // The base is tinted with -1 before it goes into the list, so the stored layer is
            // already tinted.
            StateDrawables.tintDrawable(context, base, -1);
            layers.add(base);
        }

        for (int i = 0; i < layerCount; i++) {
            layers.add(NavUtils.getThemeDrawable(context, layerResourceIds[i]));
        }

        return new StateAlphaLayerDrawable(layers.toArray(new Drawable[layers.size()]));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LayeredDrawableDescriptor that = (LayeredDrawableDescriptor) o;
        return themeAttr == that.themeAttr && resourceId == that.resourceId;
    }

    @Override
    public int hashCode() {
        // Example: themeAttr 1 and resourceId 2 give 1*31+2=33.
        int hash = themeAttr;
        hash = 31 * hash + resourceId;
        return hash;
    }
}
