/*
 * Rx consumer that takes an emitted list and posts its delivery to one items listener through the
 * manager's settings, keyed by a pair.
 */
package app.tasks;

import android.util.Pair;

import app.mapview.MapViewComponent.ListenerSet.ItemsListener;

import java.util.List;

public final class PairResultDispatcher implements io.reactivex.functions.Consumer {
    public final RouteListenerManager owner;
    public final ItemsListener listener;
    public final Pair pair;

    public PairResultDispatcher(RouteListenerManager routeListenerManager, ItemsListener itemsListener, Pair pair) {
        this.owner = routeListenerManager;
        this.listener = itemsListener;
        this.pair = pair;
    }

    @Override
    public final void accept(Object obj) {
        RouteListenerManager manager = this.owner;
        ItemsListener itemsListener = this.listener;
        Pair key = this.pair;
        List list = (List) obj;
        // The token is the pair, whereas ResultDispatcher keys each post by its listener; the cast
        // assumes the emitted value is a List.
        manager.settings.postToToken(() -> itemsListener.onItemsLoaded(list), key);
    }
}
