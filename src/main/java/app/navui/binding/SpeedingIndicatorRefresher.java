/*
 * On every change, has the speeding indicator view recompute its visibility from the view's own
 * model.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedingIndicatorView;

public final class SpeedingIndicatorRefresher implements Model.Listener {

    public final SigMohawkSpeedingIndicatorView view;

    public SpeedingIndicatorRefresher(final SigMohawkSpeedingIndicatorView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateVisibility(view.model);
    }
}
