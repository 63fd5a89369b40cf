/*
 * Model listener that asks the route bar view to rebuild its action panel on every model change,
 * whichever attribute changed.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteBarView;

public final class RouteBarRefresher implements Model.Listener {
    public final SigRouteBarView view;

    public RouteBarRefresher(SigRouteBarView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        view.updateActionPanel();
    }
}
