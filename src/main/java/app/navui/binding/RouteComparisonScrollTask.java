package app.navui.binding;


import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;

/**
 * Notifies the route comparison adapter that the item at the given position has changed.
 */
public final class RouteComparisonScrollTask implements Runnable {
    public final SigRouteComparisonPanelView panelView;

    public final Integer position;

    public RouteComparisonScrollTask(SigRouteComparisonPanelView panelView, Integer position) {
        this.panelView = panelView;
        this.position = position;
    }

    /**
     * Marks one item at position as changed with a null payload. A null position throws
     * NullPointerException when unboxed.
     */
    @Override
    public final void run() {
        this.panelView.routesAdapter.notifyItemRangeChanged(position, 1, null);
    }
}
