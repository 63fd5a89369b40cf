/*
 * Prepares the add-to-my-places screen for a stored location. execute reads a location persist id
 * from the parameters, loads that location and derives a display name from its address label. It
 * then hands the persisted location, the name and a forward intent to the current screen's saved
 * state. The forward intent is built in the constructor: it targets MyPlacesScreen as single-top
 * and carries the URI's parameters.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.obsatro.navui.appkit.MyPlacesScreen;
import com.obsatro.navui.appkit.action.AddMyPlaceAction;

import app.screen.NavUtils;
import app.context.ScreenComponent;
import app.action2.ActionKeys;
import app.core.AddressFields;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.reporting.ScreenHost;
import app.util.DebugFlags;

public class AddMyPlace extends ActionHandlerBase implements AddMyPlaceAction {

    public Location2 selectedLocation;
    public String displayName;
    /**
     * Passed on to the screen as "forwardsTo" in the saved state bundle.
     */
    public final Intent forwardIntent = new Intent(MyPlacesScreen.class.getSimpleName());

    public AddMyPlace(AppContext appContext, Uri uri) {
        super(appContext, uri);
        forwardIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NavTextUtils.copyUriParameters(uri, forwardIntent);
    }

    @Override
    public boolean execute() {
        boolean success = false;
        // At least one persist key must be present; otherwise IllegalStateException is thrown
        // before any lookup.
        if ( !(parameters.containsKey(AddMyPlaceAction.locationPersistKey)
                || parameters.containsKey(ActionKeys.locationPersistKey)
                || parameters.containsKey(ActionKeys.locationPersistKey)) ) {
            throw new IllegalStateException("Location persist argument missing.");
        }

        // The action-specific key takes precedence, and the generic key is read only when it
        // yields null.
        String locationId = AddMyPlaceAction.locationPersistKey.resolve(parameters).orNull();
        if (locationId == null) {
            locationId = ActionKeys.locationPersistKey.resolve(parameters).orNull();
        }
        if (locationId == null) {
            locationId = ActionKeys.locationPersistKey.resolve(parameters).orNull();
        }

        // A null result leaves success false, so nothing is saved and execute returns false.
        final Location2 location = appContext.getStorage().getTask(locationId);

        if (location != null) {
            Pair addressLabel = null;
            AddressFields addressFields = location.getAddressFields();

            if (addressFields != null) {
                addressLabel = NavUtils.getAddressLabel(addressFields);
                if (addressLabel != null) {
                    if (DebugFlags.DEBUG_UI){
                        String msg = "Address: "+addressFields + " Displayable Address:"+(String) addressLabel.first+ "/"+ (String) addressLabel.second;
                    }
                    if (location instanceof FuelStationWaypoint) {
                        final FuelStationWaypoint fuelStation = (FuelStationWaypoint) location;
                        // For a fuel station, the station name becomes the first part of the label
                        // and the address's first line becomes the second.
                        addressLabel = new Pair(fuelStation.getName(), addressLabel.first);
                    }
                }
            }

            // Without address fields or a label, the display name is the empty string.
            displayName = (addressLabel != null) ? (String) addressLabel.first : "";
            selectedLocation = location;
            success = true;
        }

        if (success) {
            final Bundle action_extra = new Bundle(2);

            action_extra.putString("navui-appscreen-location", selectedLocation.toPersistentString());
            action_extra.putString("DEFAULT_NAME", displayName);
            action_extra.putParcelable("forwardsTo", forwardIntent);

            // Released after its persistent string has been written into the bundle, so the bundle
            // carries that string rather than the object.
            selectedLocation.release();

            final ScreenComponent currentScreen = appContext.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
            currentScreen.saveState2(action_extra);
        }
        return success;
    }
}
