/*
 * Deferred callback that tells an optional category listener that a place's category was updated
 * and passes the owning cache's default drawable. It then fires every refresh listener that the
 * cache has registered for the same position.
 */
package app.kit;

import app.core.GeoPoint;
import app.screens.StreetViewImageProvider;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DispatchPoiAction extends Lambda<Unit> implements Function0<Unit> {
    public final GeoPoint $searchPosition;
    public final StreetViewImageProvider.CategoryListener callback;
    public final String name;
    public final StreetViewImageCache this$0;

    @Override // o0.v.b.Function0
    public Unit invoke() {
        StreetViewImageProvider.CategoryListener categoryListener = this.callback;
        // The category listener is optional; with none, only the refresh listeners below are
        // fired.
        if (categoryListener != null) {
            categoryListener.onCategoryUpdated(this.name, this.$searchPosition, this.this$0.defaultDrawable);
        }
        // Listeners are looked up by the exact position object, so only those registered under an
        // equal key are refreshed; no entry means there is nothing to refresh.
        List<StreetViewImageProvider.RefreshListener> refreshListeners = this.this$0.listenersByPoint.get(this.$searchPosition);
        if (refreshListeners != null) {
            Iterator<StreetViewImageProvider.RefreshListener> it = refreshListeners.iterator();
            while (it.hasNext()) {
                it.next().onRefresh();
            }
        }
        return Unit.INSTANCE;
    }

    public DispatchPoiAction(StreetViewImageCache streetViewImageCache, StreetViewImageProvider.CategoryListener categoryListener, String name, GeoPoint geoPoint) {
        super(0);
        this.this$0 = streetViewImageCache;
        this.callback = categoryListener;
        this.name = name;
        this.$searchPosition = geoPoint;
    }
}
