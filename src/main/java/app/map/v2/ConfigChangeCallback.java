/*
 * Refreshes the controller's camera style on any map mode change; the new mode itself is not used.
 */
package app.map.v2;

import app.mapview.MapController;

final
public class ConfigChangeCallback implements MapController.ModeChangeListener
{

    public final MapStyleController controller;

    public ConfigChangeCallback(MapStyleController controller)
    {
        this.controller = controller;
    }



    @Override
    public void onModeChanged(MapController.MapMode mapMode) {
        // The style is recomputed from the controller's own state, not from mapMode.
        controller.updateCameraStyle();
    }
}
