package app.nav.eta;

import android.net.Uri;

import com.obsatro.navui.appkit.action.PlanRouteAction;

import app.core.Location2;
import app.locationsearch.PlanRouteLocationHandler;
import app.nav.main.intent.routing.RoutingParams;
import app.screens.AppContext;

/**
 * If a location is given start route creation via {@link PlanRouteLocationHandler}.
 */
public final class PlanRouteOpenAction extends LocationResultAction implements PlanRouteAction {

	public PlanRouteOpenAction(AppContext appContext, Uri definition) {
        super(appContext, definition, new PlanRouteLocationHandler(appContext));
    }

	/**
	 * Runs the default handling when a route parameter is given, otherwise
	 * hands the location parameter to the display.
	 *
	 * @return {@code false} when no location is given
	 */
	@Override
	public boolean execute() {
        // A route parameter takes priority over a location; the default handling then runs and the
        // result is always true.
        if (getParameter(RoutingParams.ROUTE_PARAM) != null) {
            super.execute();
            return true;
        }
        Location2 location = PlanRouteAction.location2Key.resolve(parameters).orNull();
        if (location != null) {
            displayController.display(location);
            return true;
        }
        // Returned when neither a route nor a location is given.
        return false;
    }
}
