/*
 * Presents one of two wrapped adapters as a single list adapter, choosing on each call through a
 * supplier of the adapter type: DEFAULT reads from the first adapter, ALTERNATIVE from the second.
 * Count, items, views and the underlying search adapter all come from the one selected, so the
 * list switches as soon as the supplier's answer changes. A change notification refreshes both
 * wrapped adapters before this one notifies its own observers.
 */
package d.a.a.a.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.data.LazySupplier;
import app.search.provider.BaseSearchAdapter;
import app.search.adapter.SearchAdapter;

public final class CombinedResultsAdapter extends BaseSearchAdapter {

    public enum AdapterType {
        DEFAULT,
        ALTERNATIVE
    }

    public final BaseSearchAdapter mapAdapter;
    public final BaseSearchAdapter listAdapter;
    public final LazySupplier<AdapterType> modeProvider;


    public CombinedResultsAdapter(BaseSearchAdapter map, BaseSearchAdapter list,
                           LazySupplier<AdapterType> supplier, Context context) {
        super(context, 0, 0);
        this.mapAdapter = map;
        this.listAdapter = list;
        this.modeProvider = supplier;
    }

    @Override
    public void onChanged() {
        // Both are refreshed, not only the selected one, so the other is already current when the
        // mode switches.
        mapAdapter.onChanged();
        listAdapter.onChanged();
        notifyDataSetChanged();
    }

    @Override
    public SearchAdapter getAdapter() {
        return selectAdapter().getAdapter();
    }

    public final BaseSearchAdapter selectAdapter() {
        switch (modeProvider.get()) {
            case ALTERNATIVE:
                return listAdapter;
            case DEFAULT:
                return mapAdapter;
            default:
                // A null mode never gets here; the switch itself throws NullPointerException. The
                // supplier is called a second time to build the message.
                throw new UnsupportedOperationException(
                        "unsupported view list adapter type: " + modeProvider.get());
        }
    }

    @Override
    public int getCount() {
        return selectAdapter().getCount();
    }

    @Override
    public SearchAdapter.ResultItem getItem(int position) {
        return selectAdapter().getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return selectAdapter().getView(position, convertView, parent);
    }
}
