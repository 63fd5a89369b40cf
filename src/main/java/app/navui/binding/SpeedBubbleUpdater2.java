/*
 * On each model change, marks the speed bubble's content dirty, copies the show-current-speed flag
 * into the view, and updates the current speed's visibility.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

public final class SpeedBubbleUpdater2 implements Model.Listener {

    public final SigSpeedBubbleView view;

    @Override
    public final void onChanged() {
        SigSpeedBubbleView view = this.view;

        view.contentDirty = true;
        // The flag is stored before updateCurrentSpeedVisibility is called.
        view.currentSpeedAllowed = view.model.getBoolean(NavSpeedBubbleView.SpeedBubbleKey.SHOW_CURRENT_SPEED);
        view.updateCurrentSpeedVisibility();
    }

    public SpeedBubbleUpdater2(SigSpeedBubbleView view) {
        this.view = view;
    }
}
