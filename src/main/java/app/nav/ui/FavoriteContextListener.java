/*
 * Fills the map context popup for a favorite once that favorite's location arrives. The callback
 * is ignored unless the popup can show, is active and has a focus point, and a null location
 * closes the popup instead of filling it. Otherwise it writes the title, a sub-label taken from
 * the description or from the address, the favorite image and the context-menu state into the
 * popup model, and then reports the popup as loaded.
 */
package app.nav.ui;

import android.util.Pair;

import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.core.AddressFields;
import app.core.Location2;
import app.core.value.TripStatus;
import app.map.defaultmap.MapElement;
import app.screen.NavUtils;
import app.screens.MapScreenController.MapContextKey;
import app.screens.MapContextPopup;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.DebugFlags;

/**
 * Listener for the location of a favorite map element shown in the map context popup.
 */
public final class FavoriteContextListener implements MapElement.MapElementLocationListener {

    /**
     * Presenter whose controller owns the popup model and the popup state checked on each
     * callback.
     */
    public final MapContextPopupController.PopupPresenter popup;

    /**
     * Creates an instance
     *
     * @param popup the popup that shows the favorite
     */
    public FavoriteContextListener(MapContextPopupController.PopupPresenter popup) {
        this.popup = popup;
    }

    @Override
    public final void onLocationChanged(MapElement element, Location2 location) {
        MapContextPopupController.PopupPresenter place = popup;
        final NavMapContextPopupView.SubLabelType subLabelType = NavMapContextPopupView.SubLabelType.TEXT;

        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onMapElementLocation() (favorite) element:" + element + " location" + location;
        }
        // Results that arrive when the popup cannot show, is not active or has no focus point are
        // dropped without touching the model.
        if (!place.controller.canShowPopup() || !place.controller.isPopupActive() || place.controller.getFocusPoint() == null) {
            return;
        }

        // With no location there is nothing to show, so the popup is closed instead of being
        // filled.
        if (location == null) {
            if (DebugFlags.VERBOSE_LOGGING) {
                String message = "missing location for provided (favorite) element: " + element;
            }
            place.controller.close(true);
        } else {
            final String locationName = location.getName();
            place.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, locationName);
            String locationDescription = location.getDescription();
            // A non-empty description becomes the sub-label; only a null or empty one falls back
            // to the address fields.
            if (locationDescription == null || locationDescription.isEmpty()) {
                final AddressFields addr = location.getAddressFields();
                final TripStatus searchLocation = addr != null ? addr.getLocation() : null;
                // Both values stay null when the location has no address fields, and the popup is
                // then refreshed with label != null, which is false.
                final Pair<String, String> label = addr != null ? NavUtils.getAddressLabel(addr) : null;
                ((MapContextPopup)place.controller.setupHandler).refreshPopup(label != null);
                // Example: a favorite with no description but with an address label gets sub-label
                // type TEXT and one part of that label; with no address label the type becomes
                // NONE below.
                if (label != null) {
                    place.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, subLabelType);
                    // searchLocation may be null even when a label exists, because getLocation
                    // itself may return null. Restored Japanese-source
                    // locations use the second part of the label, others the first.
                    if (searchLocation != null && searchLocation.isRestored() && NavUtils.isJapanCountry(searchLocation.getSourceKind())) {
                        place.controller.popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
                                new StaticStringDescriptor(label.second));
                    } else {
                        place.controller.popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
                                new StaticStringDescriptor(label.first));
                    }
                } else {
                    place.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE,
                            NavMapContextPopupView.SubLabelType.NONE);
                }
            } else {
                ((MapContextPopup)place.controller.setupHandler).refreshPopup(true);
                place.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, subLabelType);
                place.controller.popupModel.putStringDescriptor(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
                        new StaticStringDescriptor(locationDescription));
            }
            // These last steps run for every non-null location, whichever sub-label branch was
            // taken.
            place.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE,
                    NavMapContextPopupView.ImageType.FAVORITE);
            // Copies the controller's current context-menu state into the model.
            place.controller.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN,
                    place.controller.isContextMenuOpen());
            // Called last, after every popup key has been written.
            place.controller.onPopupLoaded(element, location);

        }
    }

}
