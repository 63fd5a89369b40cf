package app.navui.binding;

import android.view.View;

import app.screen.NavUtils;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

/**
 * Changes the visibility of the sub text quantity and sub text container of the suggestion item view.
 */
public final class SuggestionVisibilityListener2 implements Model.Listener {

    public final SigSuggestionListItemView suggestionItemView;

    /**
     * Construct a new suggestion item view visibility bridge listener.
     *
     * @param suggestionItemView The suggestion item view to update visibility.
     */
    public SuggestionVisibilityListener2(final SigSuggestionListItemView suggestionItemView) {
        super();
        this.suggestionItemView = suggestionItemView;
    }

    /**
     * The sub text shows only when both the unit and the value have text; one missing hides both
     * views. The quantity and its container always share one visibility.
     */
    @Override
    public void onChanged() {
        final int subTextVisibility;
        if (NavUtils.hasText(suggestionItemView.modelReader.getString(NavSuggestionListItemView.SuggestionListItemProperty.SUB_TEXT_UNIT))
                && NavUtils.hasText(suggestionItemView.modelReader.getString(NavSuggestionListItemView.SuggestionListItemProperty.SUB_TEXT_VALUE))) {
            subTextVisibility = View.VISIBLE;
        } else {
            subTextVisibility = View.GONE;
        }
        suggestionItemView.subTextQuantity.getView().setVisibility(subTextVisibility);
        suggestionItemView.subTextContainer.getView().setVisibility(subTextVisibility);
    }

}
