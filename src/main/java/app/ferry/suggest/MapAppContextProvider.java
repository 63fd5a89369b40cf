/*
 * Lazily finds the RouteSelectionView among the screen lookups registered with the feature loader.
 */
package app.ferry.suggest;

import app.context.AppContext;
import app.context.ScreenLookup;
import app.data.LazySupplier;
import app.regions.RouteSelectionView;

public final class MapAppContextProvider implements LazySupplier<RouteSelectionView> {
    public final AppContext $appContext;

    public MapAppContextProvider(AppContext $appContext) {
        this.$appContext = $appContext;
    }

    @Override
    public final RouteSelectionView get() {
        // The first registered lookup that is a RouteSelectionView wins, and the search runs again
        // on every get call.
        for (ScreenLookup screenLookup : this.$appContext.getFeatureLoader().getAll(ScreenLookup.class)) {
            if (screenLookup instanceof RouteSelectionView) {
                return (RouteSelectionView) screenLookup;
            }
        }
        // With none registered, get throws rather than returning null.
        throw new IllegalStateException("MapAppContext is not registered!");
    }
}
