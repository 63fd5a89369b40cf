/*
 * Model listener that puts the list banner adapter from the view's model into the top banner
 * container and shows it, tracking across calls which adapter holds its data observer.
 */
package app.navui.binding;

import android.view.View;
import android.database.DataSetObserver;
import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

public final class ListAdapterBinder implements Model.Listener {
    public final SigListView view;
    /**
     * Null until the first change; the adapter and observer fields are updated together.
     */
    private ListAdapter registeredAdapter;
    private DataSetObserver registeredObserver;

    public ListAdapterBinder(final SigListView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        ListAdapter listAdapter = (ListAdapter) view.model.getObject(NavListView.ListAttribute.LIST_BANNER);
        // Only one observer is kept registered, on the current adapter; the previous adapter's
        // observer is removed when the adapter changes.
        if (listAdapter != registeredAdapter) {
            if (registeredAdapter != null) {
                registeredAdapter.unregisterDataSetObserver(registeredObserver);
            }
            registeredObserver = new ListDataObserver(view);
            // The model must hold a non-null adapter at this point, or registration fails.
            listAdapter.registerDataSetObserver(registeredObserver);
            registeredAdapter = listAdapter;
        }
        view.topBannerContainer.setAdapter(listAdapter);
        view.topBannerContainer.setVisibility(View.VISIBLE);
    }
}
