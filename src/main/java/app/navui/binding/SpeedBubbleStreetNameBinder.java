package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.viewkit.NavSpeedBubbleView;

/**
 * Listener that updates the street name based on the model.
 */
public final class SpeedBubbleStreetNameBinder implements Model.Listener {
    public final SigSpeedBubbleView view;

    public SpeedBubbleStreetNameBinder(final SigSpeedBubbleView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // Whether the street name text is non-empty, stored before the road section state update
        // reads it.
        view.visibility.showSignpost = view.hasNonEmptyText(NavSpeedBubbleView.SpeedBubbleKey.CURRENT_STREET_NAME_TEXT);

        view.updateRoadSectionState();

        // Force the view to re-calculate layout.
        view.contentDirty = true;
        // Without the dirty flag the rebuild would keep the old layout.
        view.rebuildLayout();
    }
}
