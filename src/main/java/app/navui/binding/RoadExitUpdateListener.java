package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;

public final class RoadExitUpdateListener implements Model.Listener {
    public final SigMohawkRoadExitView roadExitView;

    public RoadExitUpdateListener(SigMohawkRoadExitView roadExitView) {
        this.roadExitView = roadExitView;
    }

    /**
     * Registered for the outline colours; each change recolours the road exit outline.
     */
    @Override
    public final void onChanged() {
        roadExitView.updateOutlineColor();
    }
}
