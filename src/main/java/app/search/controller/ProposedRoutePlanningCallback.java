/*
 * Given a ProposedRoutePlanningTask, this consumer removes the controller's routePlanningCallback,
 * keyed by the name of the identifier from the controller's app services.
 */
package app.search.controller;

import app.data.ValueConsumer;

import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

public final class ProposedRoutePlanningCallback implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    @Override
    public final void accept(Object object) {
        ((ProposedRoutePlanningTask) object).removeRouteResultListener(controller.appServices.getIdentifier().name, controller.routePlanningCallback);
    }

    public ProposedRoutePlanningCallback(final BaseResultsListSearchController baseResultsListSearchController) {
        controller = baseResultsListSearchController;
    }
}
