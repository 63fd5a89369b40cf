/*
 * On each suggestion bubble model change, shows the text label for non-empty primary text and
 * hides it for empty text. It always refreshes the bubble's enabled state afterwards.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSuggestionBubbleView;

import app.navview.Visibility2;

/**
 * Listen for changes to the suggestion bubble primary text property.
 */
public final class SuggestionTextVisibilityBinder implements Model.Listener {
    public final SuggestionBubbleView owner;

    public SuggestionTextVisibilityBinder(final SuggestionBubbleView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        final CharSequence charSequence =
                owner.model.getCharSequence(NavSuggestionBubbleView.SuggestionBubbleProperty.PRIMARY_TEXT);
        // A null text leaves the label's visibility as it was; only an empty string hides it.
        if (charSequence != null) {
            final Visibility2 visibility = charSequence.toString().isEmpty() ? Visibility2.GONE : Visibility2.VISIBLE;
            visibility.applyTo(owner.textLabel);
        }
        // This runs whether or not the text is null.
        owner.updateEnabledState();
    }
}
