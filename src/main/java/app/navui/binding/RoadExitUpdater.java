package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;

/**
 * Updates the exit type of the road exit view when the model changes.
 */
public final class RoadExitUpdater implements Model.Listener {
    public final SigMohawkRoadExitView exitView;

    @Override
    public final void onChanged() {
        exitView.updateExitType();
    }

    public RoadExitUpdater(SigMohawkRoadExitView exitView) {
        this.exitView = exitView;
    }
}
