/*
 * Maps a pair whose second element is a search adapter to a new pair of that adapter and the
 * list-view adapters that the session's factory builds around it.
 */
package d.a.a.a.search;

import android.content.Context;
import android.util.Pair;

import app.data.Mapper;
import app.navview.ListViewContract;
import app.navview.ViewHost;
import app.search.adapter.SearchAdapter;

import java.io.Serializable;
import java.util.List;

public final class AdapterBinder implements Mapper, Serializable {
    public final SessionData session;
    public final ViewHost searchParams;
    public final Context context;

    public AdapterBinder(SessionData session, ViewHost searchParams, Context context) {
        this.session = session;
        this.searchParams = searchParams;
        this.context = context;
    }

    @Override
    public final Object apply(Object value) {
        Pair input = (Pair) value;
        Object adapter = input.second;
        AdapterFactory factory = session.adapterFactory;
        List<ListViewContract> adapters =
                factory.createAdapters(searchParams, context, (SearchAdapter) adapter);
        SearchAdapter target = (SearchAdapter) input.second;
        // Each created wrapper is added as a listener on the base adapter before the pair is
        // returned, so callers receive wrappers already attached to it.
        for (ListViewContract next : adapters) {
            target.addListener(next);
        }

        return Pair.create(adapter, adapters);
    }
}
