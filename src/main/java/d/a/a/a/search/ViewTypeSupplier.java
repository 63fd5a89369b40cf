/*
 * Picks the combined adapter's type from the factory's current query: DEFAULT when the query is
 * null or empty, ALTERNATIVE otherwise.
 */
package d.a.a.a.search;

import android.text.TextUtils;

import app.data.Lazies;
import app.data.LazySupplier;

public final class ViewTypeSupplier implements LazySupplier {

    public final DefaultAdapterFactory factory;

    public ViewTypeSupplier(DefaultAdapterFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // The query is read again on each call; for example, "" gives DEFAULT and "a" gives
        // ALTERNATIVE.
        return TextUtils.isEmpty(factory.queryProvider.get())
                ? CombinedResultsAdapter.AdapterType.DEFAULT
                : CombinedResultsAdapter.AdapterType.ALTERNATIVE;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }

}
