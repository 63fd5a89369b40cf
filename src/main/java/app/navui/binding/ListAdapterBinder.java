package app.navui.binding;

import android.view.View;
import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

/**
 * Attaches the banner adapter to the top banner container and makes the container visible.
 */
public final class ListAdapterBinder implements Model.Listener {
    public final SigListView view;

    public ListAdapterBinder(final SigListView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // The adapter is used without a null check, so the banner attribute must be set before
        // this listener fires.
        ListAdapter listAdapter = (ListAdapter) view.model.getObject(NavListView.ListAttribute.LIST_BANNER);
        // Each call registers another observer on the adapter, so repeated changes add more
        // observers to it.
        listAdapter.registerDataSetObserver(new ListDataObserver(view));
        view.topBannerContainer.setAdapter(listAdapter);
        // Zero is View.VISIBLE.
        view.topBannerContainer.setVisibility(View.VISIBLE);
    }
}
