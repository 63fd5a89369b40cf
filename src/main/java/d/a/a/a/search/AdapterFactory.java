/*
 * Builds the list-view adapters that present one base search adapter inside a view host; an
 * implementation decides how many it returns and which results each shows.
 */
package d.a.a.a.search;

import android.content.Context;

import app.navview.ListViewContract;
import app.navview.ViewHost;
import app.search.adapter.SearchAdapter;

import java.util.List;

public interface AdapterFactory {

     List<ListViewContract> createAdapters(ViewHost host, Context context,
                                                  SearchAdapter baseAdapter);
}
