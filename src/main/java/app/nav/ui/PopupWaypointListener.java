/*
 * Opens the map context popup as a waypoint popup when a map element reports a location. It writes
 * the element's point and the WAYPOINT image type into the controller's popup model. It then fills
 * the rest through populateElementPopup, opens the popup and reports it loaded, in that order.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.model.Point2;
import app.screens.MapScreenController.MapContextKey;

public final class PopupWaypointListener implements MapElement.MapElementLocationListener {
    public final MapContextPopupController.PopupPresenter owner;

    public PopupWaypointListener(MapContextPopupController.PopupPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(MapElement popup, Location2 location) {
        // A null location, or an element whose getGeoPoint returns null, leaves the popup model
        // untouched and nothing is opened.
        if (location != null) {
            Point2 position = popup.getGeoPoint();
            if (position != null) {
                MapContextPopupController controller = this.owner.controller;
                controller.popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, position);
                controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.WAYPOINT);
                MapContextPopupController.populateElementPopup(controller, popup, location, false);
                controller.open(false);
                controller.onPopupLoaded(popup, location);
            }
        }
    }
}
