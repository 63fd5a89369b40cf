/*
 * Immutable width and height pair with value equality, so two sizes with the same numbers compare
 * and hash alike. For example, new Dimensions(3, 4) prints as "Size{mWidth=3, mHeight=4}".
 */
package app.util;

import app.screen.NavUtils;

public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(final Object that) {
        if (this == that) return true;
        // Compares exact classes rather than instanceof; since the class is final this only
        // excludes other types.
        if (null == that || this.getClass() != that.getClass()) return false;
        final Dimensions size = (Dimensions) that;
        return this.width == size.width && this.height == size.height;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with the usual multiply-by-31 step, so width and height
        // order matters.
        int code = 1;
        code = 31 * code + NavUtils.hashCodeOrZero (this.width);
        code = 31 * code + NavUtils.hashCodeOrZero (this.height);
        return code;
    }

    public String toString() {
        return "Size{mWidth=" + this.width + ", mHeight=" + this.height + '}';
    }
}
