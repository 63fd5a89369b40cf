/*
 * Holds an icon URI string together with a tint and a size as a lookup key, so that two keys built
 * from equal parts are equal and hash alike.
 */
package app.icon.cache;

import app.navview.MarkerStyles.ColorTint;
import app.navview.MarkerStyles.IconSize;

public final class IconCacheKey {

    public final String uri;

    public final ColorTint style;

    public final IconSize size;

    public IconCacheKey(final String uri, final ColorTint style, final IconSize size) {
        this.uri = uri;
        this.style = style;
        this.size = size;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        // Comparing exact classes means an instance of a subclass never equals a base key.
        if (IconCacheKey.class != other.getClass())
            return false;
        final IconCacheKey that = (IconCacheKey) other;
        // Tint and size are enum constants, so identity comparison suffices; a null uri makes this
        // throw.
        return that.uri.equals(this.uri) && that.style == this.style &&
                that.size == this.size;
    }

    @Override
    public int hashCode() {
        return ((31 + this.style.hashCode()) * 31 + this.size.hashCode())
                * 31 + this.uri.hashCode();
    }
}
