/*
 * Result list that narrows its rows by a case-insensitive substring of each row's primary text.
 * Rows added through addResult are bound by the presenter's binders once initialize has created
 * it; release stops it again.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView.SearchResultProperty;

import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.context.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SearchTextFilter extends ModelListAdapter {
    public SearchResultsPresenter delegate;

    public SearchTextFilter() {
    }

    @Override
    public List<SearchAdapter.ResultItem> filterItems(CharSequence constraint, List<SearchAdapter.ResultItem> items) {

        ArrayList<SearchAdapter.ResultItem> filteredItems = new ArrayList();
        String constraintText = constraint.toString().toLowerCase(Locale.getDefault());

        for (SearchAdapter.ResultItem item : items) {
            Model<SearchResultProperty> itemModel = (Model<SearchResultProperty>) item.getModel();

            if (itemModel != null) {
                String itemText = itemModel.getString(SearchResultProperty.PRIMARY_TEXT).toLowerCase(Locale.getDefault());

                if (itemText.contains(constraintText)) {
                    filteredItems.add(item);
                }
            }
        }

        return filteredItems;
    }

    /**
     * Without a presenter the row gets an empty model.
     */
    public void addResult(SearchItem result) {
        Model model = new BaseModel(SearchResultProperty.class);
        if (this.delegate != null) {
            this.delegate.resultBinders.onItemSelected(result, model);
        }
        createTypedItem(result, model, NavSearchResultView.class, SearchAdapter.ResultItem.ItemType.SEARCH_RESULT);
    }

    public void initialize(AppContext ctx, Context context) {
        // Repeated calls keep the first presenter; after release a new one is created.
        if (this.delegate == null) {
            this.delegate = new SearchResultsPresenter(ctx, context);
            this.delegate.start();
        }
    }

    public void release() {
        // Clearing the field lets initialize make a new presenter later.
        if (this.delegate != null) {
            this.delegate.stop();
            this.delegate = null;
        }
    }
}
