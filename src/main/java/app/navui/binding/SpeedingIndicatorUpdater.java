/*
 * On every model change, passes the speeding indicator's own model to its updateVisibility method,
 * so visibility is recomputed from that model each time.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedingIndicatorView;

public final class SpeedingIndicatorUpdater implements Model.Listener {
    public final SigMohawkSpeedingIndicatorView view;

    public SpeedingIndicatorUpdater(SigMohawkSpeedingIndicatorView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        this.view.updateVisibility(this.view.model);
    }
}
