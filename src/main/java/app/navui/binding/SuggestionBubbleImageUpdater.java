/*
 * On each model change, shows the model's IMAGE_DRAWABLE in the bubble's icon, then recomputes the
 * bubble's enabled state.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSuggestionBubbleView;

public final class SuggestionBubbleImageUpdater implements Model.Listener {

    public final SuggestionBubbleView bubbleView;

    public SuggestionBubbleImageUpdater(final SuggestionBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public final void onChanged() {
        // The stored value must be a Drawable or null; any other type throws a ClassCastException
        // before the enabled state is updated.
        bubbleView.iconImage.setImageDrawable((Drawable) (bubbleView.model.getObject(NavSuggestionBubbleView.SuggestionBubbleProperty.IMAGE_DRAWABLE)));
        bubbleView.updateEnabledState();
    }
}
