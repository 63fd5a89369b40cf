/*
 * Caches the PoiCategory lists fetched per PlaceCategory, so repeated requests skip the
 * ShareListener. loadCategories answers from categoryCache when it can. Otherwise it asks
 * poiCategoryInternals and passes a CategoryCallbackWrapper, which stores the returned list and
 * then forwards it to the caller's callback.
 */
package app.plate.parse;

import app.core.Place2.PlaceCategory;
import app.poi.detail.PoiCategory;
import app.task.listener.ShareListener;
import app.task.listener.ShareListener.ShareCallback;
import app.util.DebugFlags;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PoiCategoryCache {
    public final ShareListener poiCategoryInternals;
    public final ConcurrentHashMap<PlaceCategory, List<PoiCategory>> categoryCache;

    public PoiCategoryCache(ShareListener poiCategoryInternals) {
        this.poiCategoryInternals = poiCategoryInternals;
        this.categoryCache = new ConcurrentHashMap<>();
    }

    public final void loadCategories(final PlaceCategory categoryType, final ShareCallback callback) {
        // the debug messages are built but not logged
        if (DebugFlags.enabled) {
            String message = "getStandardPoiCategory: categoryType:" + categoryType + ", callback:" + callback;
        }

        // On a hit the callback gets only onShares; onSharesDone is not called on this path.
        List<PoiCategory> poiCategories = this.categoryCache.get(categoryType);
        if (poiCategories != null) {
            if (DebugFlags.enabled) {
                String message = "Loading PoiCategories for " + categoryType + " from cache";
            }

            callback.onShares(poiCategories);
        } else {
            // Two calls for the same category made before the first result arrives each issue
            // their own request, since nothing is stored until a result comes back.
            this.poiCategoryInternals.requestShare(categoryType, this.new CategoryCallbackWrapper(categoryType, callback));
        }

    }

    /**
     * Sits between the ShareListener and the caller's callback, filling the cache on the way
     * through; the caller's callback may be null.
     */
    public final class CategoryCallbackWrapper implements ShareCallback {
        public final PlaceCategory categoryType;
        public final ShareCallback callback;

        public CategoryCallbackWrapper(PlaceCategory categoryType, ShareCallback callback) {
            this.categoryType = categoryType;
            this.callback = callback;
        }

        @Override
        public void onShares(List<PoiCategory> poiCategories) {
            if (DebugFlags.enabled) {
                StringBuilder builder = new StringBuilder("onPoiCategories: categoryType:");
                builder.append(this.categoryType);
                builder.append(", poiCategories:");
                builder.append(poiCategories);
                String message = builder.toString();
            }

            // A null list is not cached, so the next loadCategories for this category requests it
            // again.
            if (poiCategories != null) {
                PoiCategoryCache.this.categoryCache.put(this.categoryType, poiCategories);
            }

            if (DebugFlags.enabled) {
                StringBuilder builder = new StringBuilder("CategoryMap = ");
                builder.append(PoiCategoryCache.this.categoryCache);
                String message = builder.toString();
            }

            // The cache is updated before the caller hears of a non-null result, so a
            // loadCategories call made from inside the callback hits the cache.
            ShareCallback callback = this.callback;
            if (callback != null) {
                callback.onShares(poiCategories);
            }

        }

        @Override
        public void onSharesDone() {
            boolean debug = DebugFlags.enabled;
            ShareCallback callback = this.callback;
            if (callback != null) {
                callback.onSharesDone();
            }

        }

    }
}
