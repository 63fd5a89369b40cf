package app.search.controller;

import app.data.ValueConsumer;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

/**
 * Registers the controller's route update callback on the task it is handed; pair with the remover
 * using the same callback.
 */
public final class RouteUpdateListenerAdder implements ValueConsumer {
    public final SearchStateBase controller;

    @Override
    public final void accept(Object obj) {
        ((UpdateRouteTask) obj).addRouteUpdateListener(this.controller.routeUpdateCallback);
    }

    public RouteUpdateListenerAdder(SearchStateBase searchStateBase) {
        this.controller = searchStateBase;
    }
}
