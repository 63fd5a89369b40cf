/*
 * Hides a suggestion item's title label when the model's title has no text and shows it otherwise,
 * re-evaluated on each model change.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

import app.screen.NavUtils;

public final class SuggestionTitleVisibilityUpdater implements Model.Listener {

    public final SigSuggestionListItemView itemView;

    public SuggestionTitleVisibilityUpdater(final SigSuggestionListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onChanged() {
        // The decision is left to NavUtils.hasText. When it returns false the label is GONE, so it
        // takes no layout space and the rest of the item can close up.
        int visibility = NavUtils.hasText(itemView.modelReader.getString(NavSuggestionListItemView.SuggestionListItemProperty.TITLE_TEXT)) ? View.VISIBLE : View.GONE;
        itemView.titleLabel.getView().setVisibility(visibility);
    }
}
