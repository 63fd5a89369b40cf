/*
 * Rx consumer that posts an emitted list to every POI items listener of the owning manager.
 */
package app.tasks;

import app.mapview.MapViewComponent.ListenerSet.ItemsListener;

import java.util.List;

public final class ResultDispatcher implements io.reactivex.functions.Consumer {
    public final RouteListenerManager owner;

    public ResultDispatcher(RouteListenerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object convertedData) {
        RouteListenerManager manager = this.owner;
        List list = (List) convertedData;
        for (ItemsListener entry : manager.poiListeners) {
            // Each post uses its own listener as token, and all listeners share the same list
            // instance.
            manager.settings.postToToken(() -> entry.onItemsLoaded(list), entry);
        }
    }
}
