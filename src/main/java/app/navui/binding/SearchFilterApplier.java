/*
 * Value consumer that runs a list adapter's filter on a captured query. A
 * SearchFilterCompleteListener bound to the recycler view and model receives the filter's
 * completion.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;

import app.data.ValueConsumer;
import app.navview.ListAdapterContract;

import java.util.Objects;

public final class SearchFilterApplier implements ValueConsumer {
    public final SigSearchRecyclerView view;
    public final String query;
    public final Model model;

    public SearchFilterApplier(SigSearchRecyclerView sigSearchRecyclerView, String query, Model model) {
        this.view = sigSearchRecyclerView;
        this.query = query;
        this.model = model;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        SigSearchRecyclerView view = this.view;
        String query = this.query;
        Model model = this.model;
        ListAdapterContract it = (ListAdapterContract) value;
        // Throws NullPointerException at once when the view is null, before any filtering starts.
        Objects.requireNonNull(view);
        // The query and model were captured at construction, so each applier filters one fixed
        // query.
        it.getFilter().filter(query, new SearchFilterCompleteListener(view, model));
    }
}
