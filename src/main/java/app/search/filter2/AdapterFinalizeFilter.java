/*
 * Refreshes the received result list without changing its entries; any argument that is not a
 * ResultList fails the cast.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.data.ValueConsumer;

public final class AdapterFinalizeFilter implements ValueConsumer {
    public AdapterFinalizeFilter() {
        super();
    }

    @Override
    public void accept(Object o) {
        ((LocationSearchTask.ResultList) o).refresh();
    }
}
