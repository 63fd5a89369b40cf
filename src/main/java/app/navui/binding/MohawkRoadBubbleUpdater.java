package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkRoadBubbleView;

/**
 * Marks the layout of a {@link SigMohawkRoadBubbleView} as dirty when the model changes.
 */
public final class MohawkRoadBubbleUpdater implements Model.Listener {
    public final SigMohawkRoadBubbleView view;

    public MohawkRoadBubbleUpdater(final SigMohawkRoadBubbleView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // Only a flag is set here, so the actual relayout happens later, and several changes in a
        // row cost a single layout pass.
        view.layoutDirty = true;
    }
}
