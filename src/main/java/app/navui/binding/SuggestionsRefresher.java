/*
 * Rebuilds the suggestion list whenever the model changes. The container is emptied, then one list
 * item widget is created for each suggestion. Each widget gets its own filtered model, linked to
 * the parent's shared clear text and timestamp separator keys and filled with that suggestion's
 * title, icon, timestamp and offset. Click, clear and visibility handlers are attached, and rows
 * are added in list order with the view's item spacing below each.
 */
package app.navui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.model.ModelReader;
import app.screen.NavUtils;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionsView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionsView;

import java.util.List;

public final class SuggestionsRefresher implements Model.Listener {
    public final SigSuggestionsView view;
    public final ModelReader model;

    public SuggestionsRefresher(SigSuggestionsView view, ModelReader model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        SigSuggestionsView view = this.view;
        // Suggestions are read from the model this listener was given, while each row's filtered
        // model is built on the view's own model reader.
        List suggestions = (List) this.model.getObject(NavSuggestionsView.SuggestionsProperty.SUGGESTIONS);
        // Old rows are removed first so that each refresh never stacks new rows on top of the
        // earlier ones; a null or empty list leaves the container empty.
        view.itemsContainer.removeAllViews();
        if (!NavUtils.isNullOrEmpty(suggestions)) {
            for (int i = 0; i < suggestions.size(); i++) {
                NavSuggestionsView.SuggestionItem suggestion = (NavSuggestionsView.SuggestionItem) suggestions.get(i);
                NavSuggestionListItemView itemView = view.viewContext.createWidget(NavSuggestionListItemView.class, view.context, null);
                View itemRoot = itemView.getView();
                // Each row gets its own filtered model; the two addFilter calls link the row's
                // clear label and timestamp separator keys to the parent's keys, so every row
                // shows the same values for them.
                FilterModel itemModel = FilterModel.create(view.modelReader, NavSuggestionListItemView.SuggestionListItemProperty.class);
                itemModel.addFilter(NavSuggestionListItemView.SuggestionListItemProperty.CLEAR_LABEL_TEXT,
                        NavSuggestionsView.SuggestionsProperty.CLEAR_SUGGESTION_TEXT);
                itemModel.addFilter(NavSuggestionListItemView.SuggestionListItemProperty.INLINE_TIMESTAMP_SEPARATOR,
                        NavSuggestionsView.SuggestionsProperty.TIMESTAMP_SEPARATOR);
                // The row values below are written after setModelReader, into the same model the
                // widget now holds.
                itemView.setModelReader(itemModel);
                itemModel.putString(NavSuggestionListItemView.SuggestionListItemProperty.TITLE_TEXT, suggestion.title.resolve(view.context));
                itemModel.putObject(NavSuggestionListItemView.SuggestionListItemProperty.NOTIFICATION_ICON, suggestion.icon.createDrawable(view.context));
                itemModel.putObject(NavSuggestionListItemView.SuggestionListItemProperty.INLINE_TIMESTAMP_VALUE, suggestion.timestamp);
                itemModel.putObject(NavSuggestionListItemView.SuggestionListItemProperty.SUGGESTION_START_OFFSET, suggestion.offsetLabel);
                // The click listener captures the loop index, so a click on the third row reports
                // index 2.
                itemModel.addModelCallback(NavSuggestionListItemView.SuggestionListItemProperty.CONTAINER_CLICK_LISTENER,
                        new SuggestionClickListener(view, i));
                // The clear and visibility handlers get this row's suggestion and filtered model
                // rather than an index.
                itemModel.addModelCallback(NavSuggestionListItemView.SuggestionListItemProperty.CLEAR_LISTENER,
                        new SuggestionRemovalHandler(view, suggestion, itemModel));
                itemModel.addModelChangedListener(NavSuggestionListItemView.SuggestionListItemProperty.SUGGESTION_VISIBLE,
                        new SuggestionVisibilityBinder(view, itemModel, suggestion));
                // The row is added before its margins are set, because addView gives it
                // LinearLayout params; the cast below depends on the container being a
                // LinearLayout.
                view.itemsContainer.addView(itemRoot);
                // Space the suggestions apart vertically
                ((LinearLayout.LayoutParams) itemRoot.getLayoutParams()).setMargins(0, 0, 0, view.itemSpacing);
            }
        }
    }
}
