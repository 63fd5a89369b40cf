package app.route.manager;

import app.core.GeoPoint;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.core.value.RouteTask;

import java.util.List;

/**
 * Callbacks for requesting a route, route info at a point, or products for a list of region ids.
 */
public interface RouteRequestCallbacks extends RoutingComponent {
	void requestRoute(final RouteTask p0, final int p1, final RouteResultCallback p2);

	void requestRouteInfo(final GeoPoint p0, final RouteResultCallback p1);

	void requestRouteList(final List<RegionProductId> p0, final RouteRequestCallbacks.RouteResultCallback p1);

	interface RouteResultCallback {
		void onResult( List<Product> p);
	}
}
