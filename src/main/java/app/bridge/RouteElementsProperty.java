/*
 * Integer state starting at 0 and updated through a RouteTimeListener on the route elements task's
 * batch events; the preference store is only kept in the settings field here.
 */
package app.bridge;

import app.model.StateHolder;
import app.settings.PreferenceStore;
import app.util.Action;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

public class RouteElementsProperty extends StateHolder<Integer> {
    public final PreferenceStore settings;

    public RouteElementsProperty(PreferenceStore store, RouteElementsTask task) {
        super(0);
        this.settings = store;

        RouteElementsTask.ElementBatchListener listener = new RouteTimeListener(this);
        task.addElementBatchListener(listener);

        Action cleanup = () -> task.removeElementBatchListener(listener);
        disposables.add(cleanup);
    }
}
