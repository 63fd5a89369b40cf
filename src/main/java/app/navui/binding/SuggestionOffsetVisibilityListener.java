/*
 * Shows a suggestion item's start offset label only when the model holds an offset that resolves
 * to text other than "0".
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

import app.ui.descriptor.string.StringDescriptor;

public final class SuggestionOffsetVisibilityListener implements Model.Listener {

    public final SigSuggestionListItemView suggestionItemView;

    public SuggestionOffsetVisibilityListener(final SigSuggestionListItemView suggestionItemView) {
        this.suggestionItemView = suggestionItemView;
    }

    @Override
    public void onChanged() {
        SigSuggestionListItemView suggestionItemView = this.suggestionItemView;

        StringDescriptor startOffsetValue = (StringDescriptor) suggestionItemView.modelReader.getObject(NavSuggestionListItemView.SuggestionListItemProperty.SUGGESTION_START_OFFSET);
        // A missing descriptor, or one that resolves to exactly "0", hides the label with GONE.
        // "00" or " 0" would still show, because the check is plain string equality.
        final int visibility = startOffsetValue == null || startOffsetValue.resolve(suggestionItemView.getContext()).equals("0")
                ? View.GONE
                : View.VISIBLE;
        suggestionItemView.startOffsetLabel.getView().setVisibility(visibility);
    }
}
