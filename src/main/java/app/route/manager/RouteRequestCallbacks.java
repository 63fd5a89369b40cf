/*
 * Routing component contract with three request methods: by route task and point count, by
 * coordinate, and by region product ids. Each one answers through a RouteResultCallback that
 * receives a list of map products.
 */
package app.route.manager;

import app.core.GeoPoint;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.core.value.RouteTask;

import java.util.List;

public interface RouteRequestCallbacks extends RoutingComponent {
	void requestRoute(final RouteTask route, final int pointCount, final RouteResultCallback listener);

	void requestRouteInfo(final GeoPoint coordinate, final RouteResultCallback listener);

	void requestRouteList(final List<RegionProductId> regionProductIds, final RouteRequestCallbacks.RouteResultCallback listener);

	interface RouteResultCallback {
		void onResult( List<Product> p);
	}
}
