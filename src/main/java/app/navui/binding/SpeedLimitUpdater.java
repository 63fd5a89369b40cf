/*
 * Model listener that refreshes the speed limit view's shield by calling updateShieldView on every
 * model change, without reading model values itself.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedLimitView;

public final class SpeedLimitUpdater implements Model.Listener {
    public final SigSpeedLimitView speedLimitView;

    public SpeedLimitUpdater(SigSpeedLimitView sigSpeedLimitView) {
        this.speedLimitView = sigSpeedLimitView;
    }

    @Override
    public final void onChanged() {
        this.speedLimitView.updateShieldView();
    }
}
