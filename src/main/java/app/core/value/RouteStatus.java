/*
 * Point that also reports route status, capability, traffic mode, country code and the source of
 * its position.
 */
package app.core.value;

import app.core.GeoPoint;
import app.util.CountryCodes;
import app.util.StateCodes;

public interface RouteStatus extends GeoPoint {

	StateCodes.StateCode getRouteStatus();

	RouteCapability getCapability();

	TrafficDataMode getTrafficMode();

	CountryCodes.CountryCode getOptions();

	PositionSource getPositionSource();
}
