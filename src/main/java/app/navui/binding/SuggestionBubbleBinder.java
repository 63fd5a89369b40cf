/*
 * On each model change, hands any pending icon request to a SuggestionCallbackInvoker, then either
 * starts resolving the image URI through the marker styles or clears the icon when there is no
 * URI. The new request is kept in pendingAction for the next change, and the resolved drawable
 * arrives through a callback to applyIconDrawable.
 */
package app.navui.binding;

import android.content.Context;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSuggestionBubbleView;

import app.data.Maybe;
import app.icon.cache.IconResolver;
import app.navview.MarkerStyles;

import java.net.URI;

/**
 * Loads the image of a suggestion bubble from the image URI of its model.
 */
public final class SuggestionBubbleBinder implements Model.Listener {
    public final SuggestionBubbleView bubbleView;

    public SuggestionBubbleBinder(SuggestionBubbleView bubbleView) {
        super();
        this.bubbleView = bubbleView;
    }

    @Override
    public void onChanged() {
        final SuggestionBubbleView bubbleView = this.bubbleView;
        final String imageUri = bubbleView.model.getString(NavSuggestionBubbleView.SuggestionBubbleProperty.IMAGE_URI);
        // Runs before pendingAction is replaced, so it acts on the earlier request.
        bubbleView.pendingAction.peek(new SuggestionCallbackInvoker(bubbleView));

        if (imageUri != null) {
            final MarkerStyles.DrawableCallback styleCallback = drawable -> bubbleView.applyIconDrawable(drawable);
            final Model<NavSuggestionBubbleView.SuggestionBubbleProperty> model = bubbleView.model;
            // False when the model is null or IS_BRAND is unset; brand icons keep their colours,
            // others get the light tint.
            final boolean isBrand = model != null && model
                    .getBoolean(NavSuggestionBubbleView.SuggestionBubbleProperty.IS_BRAND, false);
            // This object is cast to IconResolver below, so it must implement it.
            final MarkerStyles styles = bubbleView.viewContext.getMarkerStyles();
            final Context context = bubbleView.rootView.getContext();
            // URI.create throws IllegalArgumentException for a string that is not a valid URI.
            final URI icon = URI.create(imageUri);
            final MarkerStyles.ColorTint colorTint = isBrand ? MarkerStyles.ColorTint.UNCHANGED : MarkerStyles.ColorTint.LIGHT_COLOR;
            final MarkerStyles.IconSize iconSize = MarkerStyles.IconSize.STANDARD_ICON_SIZE;
            final MarkerStyles.RenderTarget renderTarget = MarkerStyles.RenderTarget.UI;
            bubbleView.pendingAction = Maybe.of(((IconResolver) styles).resolveDrawable(context,
                    icon, colorTint, iconSize, renderTarget, styleCallback));

        } else {
            // No URI clears the icon; pendingAction keeps its earlier value.
            bubbleView.applyIconDrawable(null);
        }
    }
}
