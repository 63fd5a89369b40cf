/*
 * On every model change, has the home view recompute its route layout; it keeps no state beyond
 * the view reference.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;

/**
 * Handles the update on the home view.
 */
public final class HomeViewUpdater implements Model.Listener {
    public final SigHomeView view;

    public HomeViewUpdater(SigHomeView homeView) {
        this.view = homeView;
    }

    @Override
    public final void onChanged() {
        view.updateRouteLayout();
    }
}
