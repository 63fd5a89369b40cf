/*
 * Wraps an already built drawable and hands back that same object on every call.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Drawable descriptor for static {@link Drawable drawables}.
 */
public final class StaticDrawableDescriptor implements DrawableDescriptor {
    /**
     * Shared by every caller of createDrawable, so a change made to the returned drawable, such as
     * a tint, shows for all of them.
     */
    public final Drawable drawable;

    public StaticDrawableDescriptor(Drawable drawable) {
        this.drawable = drawable;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StaticDrawableDescriptor that = (StaticDrawableDescriptor) o;
        // Equality and hashing delegate to the drawable itself; a null drawable throws here and in
        // hashCode.
        return drawable.equals(that.drawable);
    }

    @Override
    public int hashCode() {
        return drawable.hashCode();
    }

    @Override
    public String toString() {
        return "StaticDrawableDescriptor{" +
                "mDrawable=" + drawable +
                '}';
    }
}
