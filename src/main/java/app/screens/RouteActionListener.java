/*
 * Reacts to a map element reporting a location by possibly dispatching a StartDriveTo action, then
 * releases the element. A route element triggers the action only when its route is blocked. Any
 * other element triggers it only when a location is given, setting the departure from the current
 * position, the destination, the home screen to forward to and a no-history intent flag.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.StartDriveToAction;

import app.action2.ActionHost;
import app.core.Location2;
import app.map.defaultmap.MapElement;

public final class RouteActionListener implements MapElement.MapElementLocationListener {

    public final MapMenuScreen.RouteMenuListener owner;

    public RouteActionListener(MapMenuScreen.RouteMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(MapElement source, Location2 location) {
        final ActionHost act;
        if (source.type.equals(MapElement.MapElementType.ROUTE)) {
            if (source.route != null && source.route.isBlocked()) {
                final Uri action = this.owner.outer.uriBuilder.build(Uri.parse("action://StartDriveTo"));
                act = this.owner.outer.app.createAction(action);
            } else {
                act = null;
            }
        } else if (location != null) {
            final Uri action = this.owner.outer.uriBuilder.build(Uri.parse("action://StartDriveTo"));
            act = this.owner.outer.app.createAction(action);
            Location2 myLocation = owner.outer.locationProvider.getCurrentLocation();
            if (myLocation != null) {
                // Departure is left unset when no current location is available, while the
                // destination is always set on this path.
                act.setValue(StartDriveToAction.departureLocationKey, myLocation.toActionValue());
            }
            act.setValue(StartDriveToAction.destinationLocationKey, location.toActionValue());
            act.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
            act.setValue(StartDriveToAction.intentFlagKey, Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            act = null;
        }
        if(act != null) act.dispatch();
        // Reached whether or not an action was built, so the element is released in each of the
        // three branches.
        source.release();
    }
}
