/*
 * Model listener that, when the route options model holds an adapter, wraps it in a new
 * PoiCategoriesAdapter kept as the view's grid panel, sets that on the grid view and registers the
 * view's global layout listener.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteOptionsView;
import com.obsatro.navui.viewkit.NavRouteOptionsView;

import app.navview.ListAdapterContract;

public final class RouteOptionsAdapterBinder implements Model.Listener {
    public final SigRouteOptionsView view;
    public final Model model;

    public RouteOptionsAdapterBinder(final SigRouteOptionsView view, final Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        ListAdapterContract adapter = (ListAdapterContract) model.getObject(NavRouteOptionsView.Attributes.ADAPTER);
        if (adapter != null) {
            PoiCategoriesAdapter listAdapter = view.gridPanel = new PoiCategoriesAdapter(adapter, model,
                    view.gridPadding, view.gridSpacing, new RouteOptionsRefreshTask(view));
            view.gridView.setAdapter(listAdapter);
            view.gridView.getViewTreeObserver().addOnGlobalLayoutListener(view.layoutListener);
        }
    }
}
