/*
 * Fills the map context popup for a recent-destination map element once that element's location
 * arrives. The popup is updated only while the controller can show it, has it active and has a
 * focus point. A missing location closes the popup. Otherwise the label, address, destination
 * image and context-menu state go into the popup model, and onPopupLoaded passes the element and
 * location back to the controller.
 */
package app.nav.ui;

import android.util.Pair;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.nav.ui.MapContextPopupController.PopupPresenter;
import app.screen.NavUtils;
import app.screens.MapContextPopup;
import app.screens.MapScreenController.MapContextKey;
import app.support.Log2;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.DebugFlags;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavMapContextPopupView.ImageType;
import com.obsatro.navui.viewkit.NavMapContextPopupView.SubLabelType;

import java.util.Objects;

public final class RecentDestinationListener implements MapElement.MapElementLocationListener {
    public final PopupPresenter locationHandler;

    public RecentDestinationListener(PopupPresenter locationHandler) {
        this.locationHandler = locationHandler;
    }

    @Override
    public final void onLocationChanged(MapElement mapElement, Location2 location) {
        PopupPresenter locationHandler = this.locationHandler;
        // Throws NullPointerException when the listener was built with a null presenter.
        Objects.requireNonNull(locationHandler);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onMapElementLocation() (recent destination) element:" + mapElement + " location" + location;
        }
        if (locationHandler.controller.canShowPopup() && locationHandler.controller.isPopupActive() && locationHandler.controller.getFocusPoint() != null) {
            // A null location closes the popup with close(true) instead of showing an empty entry.
            if (location == null) {
                if (DebugFlags.DEBUG_MISSING_LOCATION) {
                    Log2.logValue("missing location for provided (recent destination) element: ", mapElement);
                }
                locationHandler.controller.close(true);
                return;
            }
            Pair<String, String> displayNameAndAddress;
            // Named locations go through getDisplayNameAndAddress with localized home, work and
            // unnamed-road strings. Unnamed ones get a formatted location label as the title and
            // an empty address as the sub label.
            if (location.getName() != null) {
                displayNameAndAddress = NavUtils.getDisplayNameAndAddress(location, locationHandler.controller.context.getResources().getString(R.string.navui_home_location), locationHandler.controller.context.getResources().getString(R.string.navui_work_location), locationHandler.controller.context.getResources().getString(R.string.navui_unnamed_road));
            } else {
                displayNameAndAddress = new Pair<>(NavUtils.formatLocationLabel(location), "");
            }
            if (DebugFlags.DEBUG_UI) {
                String first = displayNameAndAddress.first;
                String second = displayNameAndAddress.second;
            }
            // The title is written before refreshPopup(true); the sub label, image and menu state
            // are written after it.
            locationHandler.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, displayNameAndAddress.first);
            ((MapContextPopup) locationHandler.controller.setupHandler).refreshPopup(true);
            locationHandler.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, SubLabelType.TEXT);
            locationHandler.controller.popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, new StaticStringDescriptor(displayNameAndAddress.second));
            locationHandler.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, ImageType.DESTINATION);
            MapContextPopupController mapContextPopupController = locationHandler.controller;
            mapContextPopupController.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, mapContextPopupController.isContextMenuOpen());
            // Called last, after every popup attribute has been written.
            locationHandler.controller.onPopupLoaded(mapElement, location);
        }
    }
}
