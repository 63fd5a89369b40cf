package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;

/**
 * Notifies the routes adapter of a {@link SigRouteComparisonPanelView} that the item at a position has changed.
 */
public final class RouteComparisonScroller implements Runnable {

    public final SigRouteComparisonPanelView view;

    public final Integer position;

    public RouteComparisonScroller(SigRouteComparisonPanelView view, Integer position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        // Exactly one item, at position, is marked changed with a null payload; position is
        // unboxed, so a null Integer throws NullPointerException.
        view.routesAdapter.notifyItemRangeChanged(position, 1, null);
    }
}
