/*
 * List adapter that shows a SearchAdapter's items, building each row's widget through a ViewHost
 * and filling it from the item's model.
 */
package app.search.provider;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import app.screen.NavUtils;
import app.search.adapter.SearchAdapter;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.navview.ViewHost;
import app.navview.ViewWrapper;

public final class SearchResultAdapter extends BaseSearchAdapter {
    public final Context appContext;
    /**
     * Positions mapped to false count as disabled; absent positions count as enabled.
     */
    public final SparseBooleanArray enabledItems;
    public final SearchAdapter source;
    public final ViewHost viewContext;

    public SearchResultAdapter(SearchAdapter adapter, ViewHost context, Context appContext) {
        super(appContext, 0, 0, adapter.getItems());

        this.enabledItems = new SparseBooleanArray();
        Preconditions.requireNonNullWithMessage(adapter, "adapter");
        Preconditions.requireNonNullWithMessage(context, "viewContext");
        this.source = adapter;
        this.viewContext = context;
        this.appContext = appContext;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // True when no false value is stored.
        return this.enabledItems.indexOfValue(false) < 0;
    }

    @Override
    public boolean isEnabled(int index) {
        return this.enabledItems.get(index, true);
    }

    @Override
    public void onChanged() {
        if (this.source != null && DebugFlags.DEBUG_UI) {
            this.source.getItems().size();
        }
        notifyDataSetChanged();
    }

    @Override
    public SearchAdapter getAdapter() {
        return this.source;
    }

    @Override
    public View getView(int pos, View currentView, ViewGroup parent) {
        SearchAdapter.ResultItem item = this.source.getItem(pos);
        ViewWrapper viewHolder;
        if (currentView == null || !item.getViewClass().isAssignableFrom(NavUtils.getInterface(currentView).getClass())) {
            viewHolder = this.viewContext.createWidget(item.getViewClass(), this.appContext, null);
        } else {
            viewHolder = (ViewWrapper) NavUtils.getInterface(currentView);
        }
        viewHolder.getModel().replaceData(item.getModel());
        return viewHolder.getView();
    }
}
