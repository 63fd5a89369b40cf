package app.screens;

import app.core.Location2;
import app.map.defaultmap.MapElement;

public class RouteItemSelectionListener implements MapElement.MapElementLocationListener {

	public final FindThrillingRouteScreen2 owner;

	public RouteItemSelectionListener(FindThrillingRouteScreen2 screen) {
		owner = screen;
	}

	@Override
	public void onLocationChanged(MapElement element, Location2 location) {
		// Records a copy of the location as a waypoint, replans, then releases the element, so the
		// element is not used after this call.
		owner.selectedLocations.add(location.copy());
		owner.planThrillingRoute();
		element.release();
	}
}
