/*
 * On each model change, copies the speeding state from the indicator's model into the view and
 * then reapplies the bubble style, so the style is built after the new state is stored.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedingIndicatorView;
import com.obsatro.navui.viewkit.NavMohawkSpeedingIndicatorView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

public final class SpeedingIndicatorBinder implements Model.Listener {
    public final SigMohawkSpeedingIndicatorView view;

    public SpeedingIndicatorBinder(SigMohawkSpeedingIndicatorView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigMohawkSpeedingIndicatorView view = this.view;
        final Model<NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey> model = view.model;
        // The enum is cast to SpeedingState; a null result is stored as is.
        view.speedingState = (NavSpeedBubbleView.SpeedingState) model.getEnum(NavMohawkSpeedingIndicatorView.SpeedingIndicatorViewKey.SPEEDING_STATE);
        view.applyBubbleStyle();
    }
}
