package app.core.value;

import app.core.GeoPoint;
import app.util.CountryCodes;
import app.util.RoadSettingsSet;

/**
 * A route status is also a point, so it carries a location.
 */
public interface RouteStatus extends GeoPoint {

	RoadSettingsSet.Region getRouteStatus();

	RouteCapability getCapability();

	TrafficDataMode getTrafficMode();

	CountryCodes.CountryCode getOptions();

	PositionSource getPositionSource();
}
