/*
 * Listens for a map element's location change and runs the RemoveWayPoint action for the new
 * location, resolving the action by its URI through the popup's app context.
 */
package app.screens;

import android.net.Uri;

import com.obsatro.navui.appkit.action.RemoveWayPointAction;

import app.context.AppContext;
import app.action2.ActionHost;
import app.core.Location2;
import app.map.defaultmap.MapElement;

public final class RemoveWayPointHandler implements MapElement.MapElementLocationListener {
    public final MapContextPopup host;

    @Override
    public final void onLocationChanged(MapElement event, Location2 newValue) {
        AppContext appContext = this.host.appContext;
        Uri uri = Uri.parse("action://RemoveWayPoint");
        ActionHost action = appContext.resolveItem(uri);
        // The new location is stored under the action's location key in its persistent string form
        // before isEnabled is called on the action.
        action.setValue(RemoveWayPointAction.locationPersistKey, newValue.toPersistentString());
        action.isEnabled();
    }

    public RemoveWayPointHandler(MapContextPopup popupActions) {
        this.host = popupActions;
    }
}
