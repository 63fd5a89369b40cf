/*
 * Mirrors one model list adapter into another through a predicate. On each change notification,
 * the target's original and current item lists are replaced by the source's entries that pass the
 * filter, and the source's state is copied.
 */
package app.search.provider;

import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.search.adapter.SearchAdapter.Listener;

import java.util.Objects;

public final class SearchResultsCopier implements Listener {

    public final ModelListAdapter source;

    public final ModelListAdapter target;

    public final Predicate filter;

    public SearchResultsCopier(final ModelListAdapter source, final ModelListAdapter target,
            final Predicate filter) {
        this.source = source;
        this.target = target;
        this.filter = filter;
    }

    @Override
    public final void onChanged() {
        // Throws NullPointerException before anything in the target is cleared when the source is
        // null.
        Objects.requireNonNull(source);
        target.originalItems.clear();
        target.originalItems.addAll(Lists.filter(source.originalItems, filter));
        target.items.clear();
        target.items.addAll(Lists.filter(source.items, filter));
        target.state = source.state;
    }

}
