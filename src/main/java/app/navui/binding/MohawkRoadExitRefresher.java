package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;

/**
 * Refreshes the colors of a {@link SigMohawkRoadExitView} based on values set in the model.
 */
public final class MohawkRoadExitRefresher implements Model.Listener {
    public final SigMohawkRoadExitView view;

    public MohawkRoadExitRefresher(final SigMohawkRoadExitView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // All three colors are refreshed on every change, whichever attribute changed.
        view.updateBackgroundColor();
        view.updateOutlineColor();
        view.updateContentColor();
    }
}
