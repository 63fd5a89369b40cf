/*
 * When handed a CurrentRouteTask, this consumer unregisters the controller's currentRouteCallback
 * from it; CurrentRouteStopCallback registers that same listener.
 */
package app.search.controller;

import app.data.ValueConsumer;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

public final class CurrentRouteCallback2 implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    @Override
    public final void accept(Object object) {
        ((CurrentRouteTask) object).removeRouteListener(this.controller.currentRouteCallback);
    }

    public CurrentRouteCallback2(BaseResultsListSearchController baseResultsListSearchController) {
        this.controller = baseResultsListSearchController;
    }
}
