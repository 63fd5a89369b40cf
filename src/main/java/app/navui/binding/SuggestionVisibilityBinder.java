/*
 * Forwards one suggestion item's visibility flag from its filter model to the suggestions view,
 * tagged with that item's id.
 */
package app.navui.binding;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionsView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionsView;

public final class SuggestionVisibilityBinder implements Model.Listener {
    public final SigSuggestionsView suggestionsView;
    public final FilterModel filterModel;
    public final NavSuggestionsView.SuggestionItem itemBinding;

    public SuggestionVisibilityBinder(
            SigSuggestionsView suggestionsView,
            FilterModel filterModel,
            NavSuggestionsView.SuggestionItem itemBinding) {
        this.suggestionsView = suggestionsView;
        this.filterModel = filterModel;
        this.itemBinding = itemBinding;
    }

    @Override
    public void onChanged() {
        SigSuggestionsView v = suggestionsView;
        FilterModel filterModel = this.filterModel;
        NavSuggestionsView.SuggestionItem itemBinding = this.itemBinding;
        // Each binder instance is tied to a single item, so the view learns which item changed
        // through itemBinding.id; the flag is read again from the filter model on every change.
        v.notifyVisibilityChanged(
                filterModel.getBoolean(NavSuggestionListItemView.SuggestionListItemProperty.SUGGESTION_VISIBLE),
                itemBinding.id);
    }
}
