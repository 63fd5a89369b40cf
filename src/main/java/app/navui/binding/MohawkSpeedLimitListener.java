/*
 * Keeps the speed limit view's shield type in step with the model, and restyles the view only when
 * that type changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedLimitView;
import com.obsatro.navui.viewkit.NavMohawkSpeedLimitView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

public final class MohawkSpeedLimitListener implements Model.Listener {
    public final SigMohawkSpeedLimitView speedLimitView;

    public MohawkSpeedLimitListener(final SigMohawkSpeedLimitView speedLimitView) {
        this.speedLimitView = speedLimitView;
    }

    @Override
    public void onChanged() {
        NavSpeedLimitView.ShieldType newValue = (NavSpeedLimitView.ShieldType) speedLimitView.model.getEnum(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_SHIELD_TYPE);
        // A null type keeps the current style, and an equal type skips applyStyle, so repeated
        // changes with the same shield restyle nothing.
        if (newValue != null && !newValue.equals(speedLimitView.shieldType)) {
            speedLimitView.shieldType = newValue;
            speedLimitView.applyStyle();
        }
    }
}
