/*
 * Map element location listener that, when an element's location changes, resolves the
 * RemoveViaLocationsUpToLocation action from the owning popup's app context and sets on it the new
 * location's persistent string and the home screen's simple class name.
 */
package app.screens;

import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.RemoveViaLocationsUpToLocationAction;

import app.action2.ActionHost;
import app.core.Location2;
import app.map.defaultmap.MapElement;

/**
 * Removes the via locations up to the given location.
 */

public final class ViaLocationRemover implements MapElement.MapElementLocationListener {
    public final MapContextPopup owner;


    public ViaLocationRemover(MapContextPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(final MapElement mapElement, final Location2 newLocation) {
        final ActionHost action = owner.appContext.resolveItem(Uri.parse("action://RemoveViaLocationsUpToLocation"));
        // The location is handed over as its persistent string, not as an object.
        action.setValue(RemoveViaLocationsUpToLocationAction.locationPersistKey, newLocation.toPersistentString());
        action.setValue(RemoveViaLocationsUpToLocationAction.screenNameKey, HomeScreen.class.getSimpleName());
        action.isEnabled();
    }
}
