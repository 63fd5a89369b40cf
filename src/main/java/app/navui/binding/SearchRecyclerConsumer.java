/*
 * Consumer that replaces the search recycler's adapter with a new ResultsAdapter around the given
 * data adapter. The old ResultsAdapter is first removed as a listener of its own data adapter. The
 * new one is then set on the recycler and registered as a data listener.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;

import app.data.ValueConsumer;
import app.navview.ListAdapterContract;

public final class SearchRecyclerConsumer implements ValueConsumer {

    public final SigSearchRecyclerView view;


    public SearchRecyclerConsumer(SigSearchRecyclerView self) {
        this.view = self;
    }

    @Override
    public void accept(Object value) {
        // detach the old adapter and set a new one for the given data adapter
        SigSearchRecyclerView receiver = this.view;
        ListAdapterContract adapter = (ListAdapterContract) value;
        // Any existing adapter is assumed to be a ResultsAdapter; another type throws
        // ClassCastException.
        SigSearchRecyclerView.ResultsAdapter oldAdapter = (SigSearchRecyclerView.ResultsAdapter) receiver.recyclerView.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.adapter.removeDataListener(oldAdapter);
        }
        // ResultsAdapter is an inner class, so it is created on the receiving view instance.
        SigSearchRecyclerView.ResultsAdapter sigAdapter = receiver.new ResultsAdapter(adapter);
        receiver.recyclerView.setAdapter(sigAdapter);
        adapter.addDataListener(sigAdapter);
    }
}
