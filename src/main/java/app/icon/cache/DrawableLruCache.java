/*
 * Caches drawables in an LRU cache whose size is counted in intrinsic pixels.
 */
package app.icon.cache;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class DrawableLruCache<K> extends LruCache<K, Drawable> {

    public DrawableLruCache(final int pixels) {
        // Capacity is a quarter of the argument, so 400 gives room for 100 pixels.
        super(pixels / 4);
    }

    @Override
    public int sizeOf(final K key, final Drawable bd) {
        return bd == null ? 0 : bd.getIntrinsicHeight() * bd.getIntrinsicWidth();
    }
}
