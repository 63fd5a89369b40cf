/*
 * Immutable pair of a route task and the comparison-panel item built for it, stored in the
 * comparison screen's route list. Equality, hash and text form all come from both fields, and
 * either field may be null.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.core.value.RouteTask;
import kotlin.jvm.internal.Intrinsics;
import support.text.StringBuilders;

public final class RouteHolder {
    public final RouteTask route;
    public final NavRouteComparisonPanelView.RouteItem routeItem;

    public RouteHolder(RouteTask routeTask, NavRouteComparisonPanelView.RouteItem routeItem) {
        this.route = routeTask;
        this.routeItem = routeItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteHolder)) {
            return false;
        }
        RouteHolder routeHolder = (RouteHolder) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so holders
        // match field by field.
        return Intrinsics.areEqual(this.route, routeHolder.route) && Intrinsics.areEqual(this.routeItem, routeHolder.routeItem);
    }

    @Override
    public int hashCode() {
        RouteTask routeTask = this.route;
        // Hash is 31 times the route's hash plus the item's hash, with null counting as 0; for
        // example, hashes 2 and 5 give 2*31+5 = 67.
        int hashCode = (routeTask != null ? routeTask.hashCode() : 0) * 31;
        NavRouteComparisonPanelView.RouteItem routeItem = this.routeItem;
        return hashCode + (routeItem != null ? routeItem.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text of the form "RouteHolder(route=…, routeItem=…)".
        StringBuilder builder = StringBuilders.newBuilder("RouteHolder(route=");
        builder.append(this.route);
        builder.append(", routeItem=");
        builder.append(this.routeItem);
        builder.append(")");
        return builder.toString();
    }
}
