/*
 * Wraps the base adapter in one SearchResultAdapter without any filter, so every result appears in
 * a single list, unlike the split made by DefaultAdapterFactory.
 */
package d.a.a.a.search;

import android.content.Context;

import app.search.provider.SearchResultAdapter;
import app.navview.ListViewContract;
import app.navview.ViewHost;
import app.search.adapter.SearchAdapter;

import java.util.Collections;
import java.util.List;

public final class SingleAdapterFactory implements AdapterFactory {

    @Override
    public List<ListViewContract> createAdapters(ViewHost host,
                                                 Context context,
                                                 SearchAdapter baseAdapter) {
        SearchResultAdapter listAdapter = new SearchResultAdapter(baseAdapter, host, context);
        // The returned list is immutable, so callers cannot add adapters to it.
        return Collections.<ListViewContract>singletonList(listAdapter);
    }
}
