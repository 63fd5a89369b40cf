/*
 * Rx consumer that clears the title of the default map's view holder whenever it receives an item,
 * and it ignores the item itself. It reaches the holder through the MapManagementHookRx's app
 * context by casting the default map component to MapPresenter. Ids 0 and 1 run identical steps,
 * so two instances differ only in their id.
 */
package unnamed;

import app.kit2.ComponentRequester;
import app.mapview.MapViewComponent.MapViewHolder;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.ferry.suggest.MapManagementHookRx;
import kotlin.jvm.internal.Intrinsics;

public final class MapStateResetConsumer<T> implements io.reactivex.functions.Consumer {
    public final int id;
    public final Object target;

    public MapStateResetConsumer(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object o) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ComponentRequester mapComponent = ((MapManagementHookRx) this.target).mAppContext.getDefaultMapComponent();
                // The component must be non-null. A null result fails here rather than at the
                // MapPresenter cast below.
                Intrinsics.checkNotNullExpressionValue(mapComponent, "appContext.defaultMapComponent");
                SigDefaultMap sigDefaultMap = ((MapPresenter) mapComponent).map;
                // With no map yet, or a map with no session, there is nothing to reset, so the
                // title update is skipped.
                MapViewHolder mapViewHolder = sigDefaultMap != null ? sigDefaultMap.mapSession : null;
                if (mapViewHolder != null) {
                    mapViewHolder.setTitle(null);
                }
            } else {
                throw null;
            }
        } else {
            ComponentRequester mapComponent = ((MapManagementHookRx) this.target).mAppContext.getDefaultMapComponent();
            Intrinsics.checkNotNullExpressionValue(mapComponent, "appContext.defaultMapComponent");
            SigDefaultMap sigDefaultMap = ((MapPresenter) mapComponent).map;
            MapViewHolder mapViewHolder = sigDefaultMap != null ? sigDefaultMap.mapSession : null;
            if (mapViewHolder != null) {
                mapViewHolder.setTitle(null);
            }
        }
    }
}
