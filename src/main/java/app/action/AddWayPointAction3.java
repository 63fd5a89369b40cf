/*
 * Adds a stored location as a waypoint to the running route and can then open a follow-up screen.
 * execute reads the parameters into the three public fields and resolves the location from
 * storage. When a route is running, it passes that location to UpdateRouteTask.updateRoute. The
 * current-route, update-route and location handles are released before any screen intent is
 * launched. The intentAction and intentFlags fields only take effect when a location was found.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.action.AddWayPointAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.action2.ActionKeys;
import app.core.Location2;
import app.screens.AppContext;

public class AddWayPointAction3 extends ActionHandlerBase implements AddWayPointAction {
    public String intentAction;
    public Integer intentFlags;
    public Location2 route;

    public AddWayPointAction3(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // At least one parameter is required; an empty parameter map throws instead of returning
        // false.
        if (this.parameters.size() < 1) {
            throw new IllegalStateException("Expecting at least 1 argument");
        }
        // The location id comes from the explicit parameter, else from the persisted location key
        if (getParameter(AddWayPointAction.Keys.addWayPointKey) != null) {
            // The explicit waypoint key takes precedence, so the persisted location key is read
            // only when it is absent.
            this.route = this.appContext.getStorage().getTask(getParameter(AddWayPointAction.Keys.addWayPointKey));
        } else if (ActionKeys.locationPersistKey.resolve(this.parameters).isPresent()) {
            this.route = this.appContext.getStorage().getTask(ActionKeys.locationPersistKey.resolve(this.parameters).get());
        }
        if (getParameter(AddWayPointAction.Keys.forwardScreenKey) != null) {
            this.intentAction = getParameter(AddWayPointAction.Keys.forwardScreenKey);
        }
        if (getParameter(AddWayPointAction.Keys.intentFlagsKey) != null) {
            this.intentFlags = getParameter(AddWayPointAction.Keys.intentFlagsKey);
        }
        // Without a resolved location nothing is updated or launched and execute returns false,
        // even if a forward screen was given.
        if (this.route != null) {
            CurrentRouteTask currentRouteTask = this.appContext.getStorage().getTask(CurrentRouteTask.class);
            UpdateRouteTask updateRouteTask = this.appContext.getStorage().getTask(UpdateRouteTask.class);
            // With no running route the update is skipped, but the handles are still released, the
            // forward screen still opens and the result is still true.
            if (currentRouteTask.isRunning()) {
                updateRouteTask.updateRoute(this.route);
            }
            updateRouteTask.release();
            currentRouteTask.release();
            this.route.release();
            if (this.intentAction != null) {
                Intent intent = new Intent(this.intentAction);
                Integer intentFlags = this.intentFlags;
                // Given flags are used instead of the no-history default rather than added to it,
                // so a caller that also wants no history must include that flag.
                if (intentFlags != null) {
                    intent.addFlags(intentFlags.intValue());
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                launchIntent(intent);
            }
            return true;
        }
        return false;
    }
}
