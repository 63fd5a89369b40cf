/*
 * Decorates another descriptor: it builds the wrapped drawable, applies a tint to it through
 * StateDrawables.tintDrawable and returns it. The wrapped descriptor and the tint value together
 * define equality and hashing.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.util.StateDrawables;

public final class TintedDrawableDescriptor implements DrawableDescriptor {
    /**
     * Tint used when none is given; the one-argument constructor stores this value.
     */
    private static final int AUTO_TINT = -1;
    public final DrawableDescriptor descriptor;
    public final int tint;

    public TintedDrawableDescriptor(DrawableDescriptor descriptor) {
        this.descriptor = descriptor;
        this.tint = AUTO_TINT;
    }

    public TintedDrawableDescriptor(DrawableDescriptor descriptor, int tint) {
        this.descriptor = descriptor;
        this.tint = tint;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        // The tint is applied to this exact object; with a StaticDrawableDescriptor inside, that
        // is the shared instance.
        final Drawable drawable = descriptor.createDrawable(context);

        if (AUTO_TINT == tint) StateDrawables.tintDrawable(context, drawable, AUTO_TINT);
        else StateDrawables.tintDrawable(context, drawable, tint);

        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TintedDrawableDescriptor that = (TintedDrawableDescriptor) o;
        return tint == that.tint && descriptor.equals(that.descriptor);
    }

    @Override
    public int hashCode() {
        int hash = descriptor.hashCode();
        // Example: a wrapped hash of 10 and tint -1 give 10*31-1=309.
        hash = 31 * hash + tint;
        return hash;
    }
}
