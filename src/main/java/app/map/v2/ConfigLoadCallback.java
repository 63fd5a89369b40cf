package app.map.v2;

import app.data.ValueConsumer;
import app.mapview.MapController;

/**
 * Consumer that receives a tracking mode and refreshes the camera style of its MapStyleController.
 */
final
public class ConfigLoadCallback implements ValueConsumer
{

    public final MapStyleController                                     controller;

    public ConfigLoadCallback(
            MapStyleController            controller)
    {
        this.controller = controller;
    }

    @Override
    public void accept(Object value)
    {

        // The value must be a MapController.TrackingMode; any other type throws
        // ClassCastException.
        controller.cameraModeState = (MapController.TrackingMode) value;
        controller.updateCameraStyle();

    }
}
