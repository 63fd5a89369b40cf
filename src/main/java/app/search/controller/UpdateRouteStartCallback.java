package app.search.controller;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.data.ValueConsumer;

/**
 * Attaches the controller's route update listener to an UpdateRouteTask passed as the value;
 * UpdateRouteStopCallback detaches it again.
 */
public final class UpdateRouteStartCallback implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    public UpdateRouteStartCallback(BaseResultsListSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object object) {
        ((UpdateRouteTask) object).addRouteUpdateListener(controller.routeUpdateCallback);
    }
}
