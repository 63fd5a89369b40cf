package app.nav.ui;

import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.model.Point2;
import app.screens.popup.PopupAttribute;

public final class PopupWaypointListener implements MapElement.LocationListener {
    public final MapScreenController.MapToolsListener owner;

    public PopupWaypointListener(MapScreenController.MapToolsListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationChanged(MapElement popup, Location2 location) {
        if (location != null) {
            Point2 position = popup.getPosition();
            if (position != null) {
                MapScreenController controller = this.owner.getController();
                controller.popupModel.putObject(PopupAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT, position);
                controller.popupModel.putEnum(PopupAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.WAYPOINT);
                MapScreenController.populatePopup(controller, popup, location, false);
                controller.setMapInteractive(false);
                controller.showWaypointPopup(popup, location);
            }
        }
    }
}
