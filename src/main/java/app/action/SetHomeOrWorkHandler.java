/*
 * Looks up the stored home or work location and, once it is found, can remove it as a waypoint
 * from route planning. execute checks the location type and asks the location storage task to find
 * it, with this handler as the listener. onLocationsLoaded then uses the first result and releases
 * the storage task. onComplete and onChanged pass their cases to LocationStorageHelper. The
 * storage task is kept in a field because the callback uses it after execute has returned.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.screens.AppContext;
import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.core.Location2;
import app.navigation.guidance.VehicleProfileHelper;
import app.search3.LocationStorageHelper;
import app.util.DebugFlags;

import java.util.List;

/**
 * Set home or work action handler.
 */
public class SetHomeOrWorkHandler extends ActionHandlerBase implements ActionHost, LocationStorageTask.LocationListener2 {

    public LocationStorageTask locationStorage = null;

    public String locationType;

    public SetHomeOrWorkHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
        // Defaults to home; any LocationType other than exactly Home, such as home in lowercase,
        // selects work.
        this.locationType = "/Home/";

        final String navUI = uri.getQueryParameter("LocationType");
        if (navUI != null) {
            this.locationType = navUI.equals("Home") ? "/Home/" : "/Work/";
        }
    }

    @Override
    public void onLocationsLoaded(final List<Location2> locations) {
        if (locations.isEmpty()) {
            locationStorage.release();
        } else {
            // The waypoint is removed only when no vehicle profile screen had to be opened for the
            // first location; any further locations are ignored.
            if (!VehicleProfileHelper.openVehicleProfileScreen(appContext, locations.get(0))) {
                final RoutePlanningTask routePlanning = appContext.getTaskContext().getService(RoutePlanningTask.class);
                if (routePlanning != null) {
                    routePlanning.removeWaypoint(locations.get(0));
                    routePlanning.release();
                }
            }
            locationStorage.release();
        }
    }

    @Override
    public boolean execute() {
        boolean success = false;
        try {
            locationStorage = appContext.getTaskContext().getService(LocationStorageTask.class);
            if (locationStorage != null) {
                // The constructor sets only these two values, so this check applies when the
                // public field has been changed since.
                if (!"/Home/".equals(locationType) && !"/Work/".equals(locationType)) {
                    throw new IllegalArgumentException(
                            "Unsupported location type specified " + locationType +
                                    "should be work or home");
                }
                locationStorage.findLocation(locationType, this);
                // Success means the lookup was started, not that a location was found.
                success = true;
            }
        } catch (GeoCoderException activationFailed) {
            final boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }
        return success;
    }

    @Override
    public void onComplete() {
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override
    public void onChanged(final boolean removed, final Location2 location) {
        LocationStorageHelper.onLocationFound(this, removed, location);
    }

}
