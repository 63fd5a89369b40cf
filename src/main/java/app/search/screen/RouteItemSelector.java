package app.search.screen;

import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.data.Mapper;

/**
 * Maps a compared route holder to its comparison panel item.
 */
public final class RouteItemSelector implements Mapper<RouteHolder, NavRouteComparisonPanelView.RouteItem> {
    public static final RouteItemSelector INSTANCE = new RouteItemSelector();

    @Override
    public NavRouteComparisonPanelView.RouteItem apply(RouteHolder holder) {
        return holder.routeItem;
    }
}
