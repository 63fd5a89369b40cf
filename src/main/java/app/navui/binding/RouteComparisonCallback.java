/*
 * Tells a route-item focus listener, given as the consumed value, that the route item captured at
 * construction has gained focus.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;

import app.data.ValueConsumer;

public final class RouteComparisonCallback implements ValueConsumer {
   public final NavRouteComparisonPanelView.RouteItem panel;

   @Override
   public final void accept(Object value) {
      NavRouteComparisonPanelView.RouteItem routeItem = this.panel;
      // The value must be a RouteItemFocusedListener; any other type fails this cast with
      // ClassCastException.
      NavRouteComparisonPanelView.RouteItemFocusedListener listener = (NavRouteComparisonPanelView.RouteItemFocusedListener)value;
      NavRouteListItemView.Attributes[] iconKeys = SigRouteComparisonPanelView.routeTypeIconKeys;
      listener.onRouteItemFocused(routeItem);
   }

   public RouteComparisonCallback(NavRouteComparisonPanelView.RouteItem panel) {
      this.panel = panel;
   }
}
