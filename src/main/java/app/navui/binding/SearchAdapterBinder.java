/*
 * Model listener that reads the ADAPTER object from the recycler view's model and hands it to a
 * SearchRecyclerConsumer for that view.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import app.data.Result2;
import app.navview.ListAdapterContract;

public final class SearchAdapterBinder implements Model.Listener {
    public final SigSearchRecyclerView view;

    public SearchAdapterBinder(SigSearchRecyclerView sigSearchRecyclerView) {
        this.view = sigSearchRecyclerView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigSearchRecyclerView view = this.view;
        // The adapter is wrapped as possibly absent, so the consumer runs only when the model
        // holds one.
        Result2.ofNullable((ListAdapterContract) view.model.getObject(NavSearchRecyclerView.RecyclerViewProperty.ADAPTER))
                .ifPresent(new SearchRecyclerConsumer(view));
    }
}
