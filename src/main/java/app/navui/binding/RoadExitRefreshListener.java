package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;

/**
 * Updates the background color of the {@link SigMohawkRoadExitView road exit view} when the model changes.
 */
public final class RoadExitRefreshListener implements Model.Listener {
    public final SigMohawkRoadExitView exitView;

    /**
     * Any change in the model recolors the background, whichever key changed.
     */
    @Override
    public final void onChanged() {
        exitView.updateBackgroundColor();
    }

    public RoadExitRefreshListener(SigMohawkRoadExitView exitView) {
        this.exitView = exitView;
    }
}
