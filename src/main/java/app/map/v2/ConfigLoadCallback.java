package app.map.v2;

import app.data.ValueConsumer;
import app.mapview.MapController;

/**
 * Consumer that receives a tracking mode and refreshes the camera style of its PlateRules.
 */
final
public class ConfigLoadCallback implements ValueConsumer
{

    public final PlateRules                                     controller;

    public ConfigLoadCallback(
            PlateRules            controller)
    {
        this.controller = controller;
    }

    @Override
    public void apply(Object value)
    {

        // The value must be a MapController.TrackingMode; any other type throws
        // ClassCastException.
        controller.cameraModeState = (MapController.TrackingMode) value;
        controller.updateCameraStyle();

    }
}
