/*
 * On any change in the model, marks the speed bubble's content dirty and then updates whether the
 * current speed is shown.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;

public final class SpeedBubbleUpdater implements Model.Listener {
    public final SigSpeedBubbleView view;

    public SpeedBubbleUpdater(SigSpeedBubbleView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        this.view.contentDirty = true;
        this.view.updateCurrentSpeedVisibility();
    }
}
