/*
 * Keeps the speeding indicator's speed limit shield in step with its model. The shield type is
 * read into the view, forwarded to a filter model under the speed limit view's key, and then the
 * bubble style is reapplied.
 */
package app.navui.binding;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedingIndicatorView;
import com.obsatro.navui.viewkit.NavMohawkSpeedLimitView;
import com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView;

/**
 * Listener that updates the speed limit style based on model.
 */
public final class SpeedingIndicatorSpeedLimitBinder implements Model.Listener {
    public final SigMohawkSpeedingIndicatorView view;

    /**
     * Receives the shield type under the speed limit view's key.
     */
    public final FilterModel filterModel;

    public SpeedingIndicatorSpeedLimitBinder(final SigMohawkSpeedingIndicatorView view,
            final FilterModel filterModel) {
        this.view = view;
        this.filterModel = filterModel;
    }

    @Override
    public void onChanged() {
        view.shieldType = view.model.getEnum(
                NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey.SPEED_LIMIT_SHIELD_TYPE);

        // The type is forwarded before applyBubbleStyle, so the view field and the filter model
        // hold the same value when the style is applied.
        filterModel.putEnum(NavMohawkSpeedLimitView.SpeedLimitViewKey.SPEED_LIMIT_SHIELD_TYPE, view.shieldType);

        view.applyBubbleStyle();
    }
}
