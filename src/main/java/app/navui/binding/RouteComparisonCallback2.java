/*
 * Consumer that notifies each route-item click listener it receives about one fixed route item,
 * which is supplied at construction.
 */
package app.navui.binding;

import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.data.ValueConsumer;

public final class RouteComparisonCallback2 implements ValueConsumer {
    public final NavRouteComparisonPanelView.RouteItem listener;

    public RouteComparisonCallback2(final NavRouteComparisonPanelView.RouteItem listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(final Object it) {
        // Any value that is not a RouteItemClickedListener throws a ClassCastException.
        final NavRouteComparisonPanelView.RouteItemClickedListener clickedListener = (NavRouteComparisonPanelView.RouteItemClickedListener) it;
        clickedListener.onRouteItemClicked(listener);
    }
}
