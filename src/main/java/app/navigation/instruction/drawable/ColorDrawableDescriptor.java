/*
 * Describes a drawable built by tinting a base drawable resource with a color, through
 * ResourceUtils.createTintedDrawable at creation time. The two resource ids and the ARGB color are
 * the only state, and together they define equality, hashing and the printed form.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ColorDrawableDescriptor implements DrawableDescriptor {
    public final int baseResourceId;
    public final int colorResourceId;
    @ColorInt
    public final int color;

    public ColorDrawableDescriptor(@DrawableRes int baseResourceId,
                                   @DrawableRes int colorResourceId,
                                   @ColorInt int color) {
        this.baseResourceId = baseResourceId;
        this.colorResourceId = colorResourceId;
        this.color = color;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        // The arguments go in a different order from the constructor: the color resource id and
        // the color come before the base id.
        final Drawable result = ResourceUtils.createTintedDrawable(context, colorResourceId, color, baseResourceId);
        // A null result from the helper fails here instead of reaching the caller.
        Intrinsics.checkNotNullExpressionValue(result, "ResourceUtils.createDraw…d, color, baseResourceId)");
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColorDrawableDescriptor)) return false;

        final ColorDrawableDescriptor that = (ColorDrawableDescriptor) o;
        return baseResourceId == that.baseResourceId &&
                colorResourceId == that.colorResourceId &&
                color == that.color;
    }

    @Override
    public int hashCode() {
        // Example with ids 1 and 2 and color 3: 1, then 1*31+2=33, then 33*31+3=1026; large values
        // wrap on int overflow.
        int hash = baseResourceId;
        hash = 31 * hash + colorResourceId;
        hash = 31 * hash + color;
        return hash;
    }

    @Override
    public String toString() {
        return "ColorDrawableDescriptor(" +
                "baseResourceId=" + baseResourceId +
                ", colorResourceId=" + colorResourceId +
                ", color=" + color +
                ')';
    }
}
