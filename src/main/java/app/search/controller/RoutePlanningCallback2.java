/*
 * Value consumer that takes a proposed route-planning task and attaches the controller's
 * routePlanningCallback to it as a route result listener.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

import app.data.ValueConsumer;

public final class RoutePlanningCallback2 implements ValueConsumer {

    public final BaseResultsListSearchController controller;

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        // The value must be a ProposedRoutePlanningTask or the cast fails. The listener is keyed
        // by the name of the app services identifier.
        BaseResultsListSearchController baseResultsListSearchController = this.controller;
        ((ProposedRoutePlanningTask) value).addRouteResultListener(baseResultsListSearchController.appServices.getIdentifier().name, baseResultsListSearchController.routePlanningCallback);
    }

    public RoutePlanningCallback2(BaseResultsListSearchController controller) {
        this.controller = controller;
    }
}
