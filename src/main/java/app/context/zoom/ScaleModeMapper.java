/*
 * Maps each auto zoom setting to a camera scale mode: next turn to next instruction, road type to
 * scaling with speed, none to none.
 */
package app.context.zoom;

import app.mapview.MapController;
import app.settings.SettingsConstants;

/**
 * Maps the auto map zoom setting to the scale mode of the map camera.
 */
public final class ScaleModeMapper {

    private ScaleModeMapper() {
    }

    public static MapController.ScaleMode toScaleMode(SettingsConstants.RouteHighlight autoZoom) {
        switch (autoZoom) {
            case TO_NEXT_TURN:
                return MapController.ScaleMode.SCALE_TO_NEXT_INSTRUCTION;
            case BASED_ON_ROAD_TYPE:
                return MapController.ScaleMode.SCALE_WITH_SPEED;
            case NONE:
                return MapController.ScaleMode.NONE;
            default:
                // Any other setting constant lands here; a null setting throws before this, when
                // the switch reads it.
                throw new IllegalArgumentException("Unknown auto zoom setting: " + autoZoom);
        }
    }
}
