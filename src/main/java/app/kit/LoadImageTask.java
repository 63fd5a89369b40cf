/*
 * Zero-argument callback run as the outcome of a simulated street view request: it takes the color
 * drawable at index from the cache palette, stores it in the cache under requestId, and reports it
 * to the listener with the category name and point.
 */
package app.kit;

import android.graphics.drawable.ColorDrawable;

import app.core.GeoPoint;
import app.screens.StreetViewImageProvider;
import kotlin.Unit;

public final class LoadImageTask extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public final StreetViewImageCache cache;
    public final int index;
    public final String requestId;
    public final StreetViewImageProvider.IndexedCategoryListener listener;
    public final String categoryName;
    public final GeoPoint point;

    public LoadImageTask(StreetViewImageCache cache, int index, String requestId, StreetViewImageProvider.IndexedCategoryListener listener, String categoryName, GeoPoint point) {
        super(0);
        this.cache = cache;
        this.index = index;
        this.requestId = requestId;
        this.listener = listener;
        this.categoryName = categoryName;
        this.point = point;
    }

    @Override
    public Unit invoke() {
        // The palette has four entries, so index must be 0 to 3, or List.get throws
        // IndexOutOfBoundsException.
        final ColorDrawable indexedCategory = cache.colors.get(index);
        cache.mCache.put(requestId, indexedCategory);
        listener.onIndexedCategoryUpdated(categoryName, point, indexedCategory, index);
        return Unit.INSTANCE;
    }
}
