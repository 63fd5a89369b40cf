/*
 * Loads a single drawable resource by id with the context's current theme each time it is asked.
 * The id, checked at construction, is the only state and serves directly as the hash code.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.util.Preconditions;

public final class ResourceDrawableDescriptor implements DrawableDescriptor {
    @DrawableRes
    public final int resourceId;

    public ResourceDrawableDescriptor(@DrawableRes int resourceId) {
        // Both 0 and -1 are rejected, so a bad id fails when the descriptor is built rather than
        // when it is drawn.
        Preconditions.checkArgument(resourceId != 0, "invalid resource id");
        Preconditions.checkArgument(resourceId != -1, "invalid resource id");
        this.resourceId = resourceId;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        // Passing the context theme lets theme attributes referenced inside the drawable resolve
        // against that theme.
        final Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
        // A null drawable fails with a message that includes the id.
        Preconditions.requireNonNullWithMessage(
                drawable,
                "Failed to resolve drawable for id:" + resourceId
        );
        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ResourceDrawableDescriptor that = (ResourceDrawableDescriptor) o;
        return resourceId == that.resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }

    @Override
    public String toString() {
        // The label mDrawableResource prints the value of resourceId.
        return "ResourceDrawableDescriptor{" +
                "mDrawableResource=" + resourceId +
                '}';
    }
}
