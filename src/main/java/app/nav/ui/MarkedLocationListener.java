/*
 * Fills the map context popup once a marked element's location arrives, or closes the popup when
 * none arrives. The shared controller first fills the element content. This listener then decides
 * whether a speed limit shield is shown, clears the image and reports the popup loaded. It reports
 * with the element given at construction rather than the one passed to the callback.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.map.defaultmap.MapElement;
import app.core.Location2;
import app.core.value.RouteDisplayState;
import app.screens.MapScreenController.MapContextKey;
import app.util.DebugFlags;

import java.util.Objects;

/**
 * Fills the map context popup once the location of a marked map element is known.
 */
public final class MarkedLocationListener implements MapElement.MapElementLocationListener {
    public final MapContextPopupController.SpeedLimitListener owner;
    public final MapElement element;

    public MarkedLocationListener(MapContextPopupController.SpeedLimitListener owner, MapElement element) {
        this.owner = owner;
        this.element = element;
    }

    @Override
    public final void onLocationChanged(MapElement elm, Location2 current) {
        Objects.requireNonNull(owner);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onMapElementLocation() (marked location) element:" + elm + " location" + current;
        }
        if (current != null) {
            MapContextPopupController lib = this.owner.controller;
            boolean isSchematic = false;
            // Called with false before the speed-limit check below, so the content is filled in
            // its non-schematic form.
            MapContextPopupController.populateElementPopup(lib, elm, current, isSchematic);
            if (owner.speedLimitState != null) {
                boolean showSpeedLimits = this.owner.controller.settings.getBoolean("com.obsatro.navui.setting.feature.ShowSpeedLimit", false);
                RouteDisplayState.DisplayMode mode = owner.speedLimitState.getMode();
                boolean modeValid = (mode != RouteDisplayState.DisplayMode.NONE &&
                                            mode != RouteDisplayState.DisplayMode.UNKNOWN);
                boolean priorityValid = owner.speedLimitState.getPriority() != 0;
                // A shield is shown only when the speed-limit setting is on (default off), the
                // display mode is neither NONE nor UNKNOWN, and the priority is nonzero. With no
                // speed-limit state it stays false.
                isSchematic = showSpeedLimits && modeValid && priorityValid;
            }


            String speedString = "";
            if (isSchematic) {
                int limitPriority = this.owner.speedLimitState.getPriority();
                // The priority is converted to a display limit. A result of 0 leaves the value
                // empty while the shield type is still set.
                int speedLimit = lib.prilaRiaFormatter.toDisplaySpeedLimit(limitPriority);
                if (speedLimit != 0) {
                    speedString = Integer.toString(speedLimit);
                }

                lib.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE, speedString);
                lib.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE, lib.speedLimitStyle);
            } else {
                // Without a shield the value is emptied and the shield type is left as it was.
                lib.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE, "");
            }

            lib.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavMapContextPopupView.ImageType.NONE);
            lib.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, lib.isContextMenuOpen());
            lib.onPopupLoaded(this.element, current);
        } else {
            if (DebugFlags.DEBUG_ERROR) {
                String message = "missing location for provided (paused current location) element: " + elm;
            }

            this.owner.controller.close(true);
        }

    }
}
