/*
 * Despite its name, this consumer registers the controller's currentRouteCallback as a route
 * listener on the CurrentRouteTask it is given; CurrentRouteCallback2 removes it again.
 */
package app.search.controller;

import app.data.ValueConsumer;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

public final class CurrentRouteStopCallback implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    @Override
    public final void accept(Object object) {
        // Any other object passed in fails this cast with ClassCastException.
        CurrentRouteTask currentRouteTask = (CurrentRouteTask) object;
        currentRouteTask.addRouteListener(controller.currentRouteCallback);
    }

    public CurrentRouteStopCallback(BaseResultsListSearchController baseResultsListSearchController) {
        this.controller = baseResultsListSearchController;
    }
}
