/*
 * Fills the map context popup model from a safety camera record and then reports the popup as
 * loaded. All state lives on the shared controller reached through the parent presenter. The popup
 * model, context, formatter and speed-limit style are read there, and the popup is closed there
 * when no camera record arrives. Nothing is written while the controller has no popup model.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavMapContextPopupView;

import d.a.a.k.safety.SafetyCamera;
import app.map.defaultmap.MapElement;
import app.navigation.guidance.SpeedCameraIcons;
import app.screen.NavUtils;
import app.screens.MapContextPopup;
import app.screens.MapScreenController.MapContextKey;
import app.text.quantity.QuantityDescriptor;

import java.util.Map;

/**
 * Fills the map context popup with the details of a safety camera element.
 */
public final class MapPopupUpdater implements MapElement.ElementSource {

    public final MapContextPopupController.PopupPresenter parent;

    public MapPopupUpdater(MapContextPopupController.PopupPresenter parent) {
        this.parent = parent;
    }

    public final void update(MapElement element, SafetyCamera tdata) {
        if (parent.controller.popupModel == null) return;

        // A null camera record closes the popup. A record whose element has no geo point leaves
        // the popup untouched.
        if (tdata == null) {
            parent.controller.close(true);
        } else if (element.getGeoPoint() != null) {
            ((MapContextPopup) parent.controller.setupHandler).refreshPopup(true);
            // Update label in popup, falling back to the miscellaneous camera type
            SafetyCamera.CameraType cameraType = tdata.getStatus();
            Map<SafetyCamera.CameraType, SpeedCameraIcons.IconResources> iconsByType = SpeedCameraIcons.speedCameraIcons;
            // Camera types missing from the icon table fall back to the MISCELLANEOUS entry, both
            // here for the label and below for the small icon.
            SpeedCameraIcons.IconResources labelIcons = iconsByType.get(cameraType);
            String safetyCameraText = parent.controller.context.getString(
                    (labelIcons == null ? iconsByType.get(SafetyCamera.CameraType.MISCELLANEOUS) : labelIcons).labelResId);
            // Attributes to be used when rendering pop-up
            parent.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT,
                    safetyCameraText);
            int speedLimit = parent.controller.prilaRiaFormatter.toDisplaySpeedLimit(tdata.getIndex());
            // A display limit of 0 becomes an empty string, so the popup shows no number. A
            // converted limit of 50, for example, is written as "50".
            String speedString = (speedLimit == 0) ? "" : Integer.toString(speedLimit);
            parent.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE, speedString);
            parent.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE,parent.controller.speedLimitStyle);
            parent.controller.setFocusPoint(element.getGeoPoint());
            // Display correct small icon
            NavMapContextPopupView.ImageType icon = NavMapContextPopupView.ImageType.SAFETY_LOCATION;
            SpeedCameraIcons.IconResources smallIcons = iconsByType.get(cameraType);
            // The resolved small icon resource is attached to the SAFETY_LOCATION image type
            // before that type is stored in the model.
            icon.withResourceId(
                    NavUtils.resolveAttrResourceId(parent.controller.context,
                            (smallIcons == null ? iconsByType.get(SafetyCamera.CameraType.MISCELLANEOUS) : smallIcons).smallIconResId));
            parent.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, icon);
            // The distance keys are written only for a positive length. The time keys are cleared
            // so only distance is shown, and the sub-label appears only when both value and unit
            // resolve to text.
            if (tdata.length() > 0) {
                //Display distance to location ahead
                QuantityDescriptor quantity = parent.controller.prilaRiaFormatter.formatDistance(tdata.length());
                parent.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE,quantity.value.resolve(parent.controller.context));
                parent.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT,quantity.unit.resolve(parent.controller.context));
                parent.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE,null);
                parent.controller.popupModel.putString(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT,null);
                parent.controller.popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE,
                        NavUtils.hasText(quantity.value.resolve(parent.controller.context)) &&
                        NavUtils.hasText(quantity.unit.resolve(parent.controller.context)) ?
                                NavMapContextPopupView.SubLabelType.DISTANCE_AND_TIME:NavMapContextPopupView.SubLabelType.NONE);
            }
            // The context menu flag is refreshed on each update so the popup reflects the
            // controller's current menu state.
            parent.controller.popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN,parent.controller.isContextMenuOpen());
            parent.controller.onPopupLoaded(element, null);
        }
    }
}
