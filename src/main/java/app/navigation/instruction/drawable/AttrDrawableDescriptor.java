/*
 * Resolves a drawable indirectly: a style attribute and an attribute array are read against the
 * context's theme, the resource id at one index is taken, and that id is loaded as a drawable. The
 * three public fields are set once in the constructor and are the whole identity used by equals
 * and hashCode, so equal descriptors can serve as the same key.
 */
package app.navigation.instruction.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import app.util.Preconditions;

import java.util.Arrays;

/**
 * Drawable descriptor for {@link Drawable drawables} resolved from styled attributes.
 */
public class AttrDrawableDescriptor implements DrawableDescriptor {
    /**
     * Equality and the hash include index, so two descriptors that differ only in index are not
     * equal.
     */
    public final int defStyleAttr;
    public final int[] attrs;
    public final int index;

    public AttrDrawableDescriptor(
            @AttrRes int defStyleAttr,
            int[] attrs,
            int index
    ) {
        // A zero attribute is rejected when the descriptor is built, rather than later when the
        // drawable is first created.
        Preconditions.checkArgument(defStyleAttr != 0, "invalid resource id");
        this.defStyleAttr = defStyleAttr;
        this.attrs = attrs;
        this.index = index;
    }

    /** @noinspection NullableProblems*/
    @Override
    public @NonNull Drawable createDrawable(@NonNull Context context) {
        final Resources resources = context.getResources();
        // No AttributeSet is passed and the default style resource is 0, so values come only from
        // the style that defStyleAttr points to in the theme.
        final TypedArray a = context.obtainStyledAttributes(null, attrs, defStyleAttr, 0);
        // An index with no resource value yields 0.
        final int drawableResId = a.getResourceId(index, 0);
        // The id has already been copied out, so the array can be recycled before the drawable is
        // loaded.
        a.recycle();

        final Drawable drawable = resources.getDrawable(drawableResId, context.getTheme());
        Preconditions.requireNonNullWithMessage(
                drawable,
                "Failed to resolve drawable for id:" + drawableResId
        );
        return drawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AttrDrawableDescriptor that = (AttrDrawableDescriptor) o;
        // attrs is compared by content, so two separately built arrays holding the same ids are
        // equal.
        return defStyleAttr == that.defStyleAttr && index == that.index
                && Arrays.equals(attrs, that.attrs);
    }

    @Override
    public int hashCode() {
        // Example with defStyleAttr 1, attrs {5} and index 2: Arrays.hashCode gives 31+5=36, so
        // 1*31+36=67, then 67*31+2=2079.
        int result = defStyleAttr;
        result = 31 * result + Arrays.hashCode(attrs);
        result = 31 * result + index;
        return result;
    }
}
