package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;

import app.data.ValueConsumer;

/**
 * Posts a scroll to the {@link SigRouteComparisonPanelView route item} at the received index onto
 * the route items container.
 */
public final class RouteComparisonIndexListener implements ValueConsumer {
    public final SigRouteComparisonPanelView panelView;

    @Override
    public final void accept(Object o) {
        SigRouteComparisonPanelView panelView = this.panelView;
        // o must be an Integer. The scroll is posted so it runs after the container has laid out
        // its items.
        Integer index = (Integer) o;

        panelView.routeItemsContainer.post(new RouteComparisonScroller(panelView, index));
    }

    public RouteComparisonIndexListener(SigRouteComparisonPanelView panelView) {
        this.panelView = panelView;
    }
}
