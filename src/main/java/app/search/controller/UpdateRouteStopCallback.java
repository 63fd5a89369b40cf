package app.search.controller;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.data.ValueConsumer;

/**
 * Detaches the controller's route update listener from an UpdateRouteTask passed as the value.
 */
public final class UpdateRouteStopCallback implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    public UpdateRouteStopCallback(BaseResultsListSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object object) {
        ((UpdateRouteTask) object).removeRouteUpdateListener(controller.routeUpdateCallback);
    }
}
