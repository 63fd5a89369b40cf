/*
 * Destination that also exposes an Attribute through getRouteType.
 */
package app.core.result;

import app.core.Attribute;

public interface RouteDestination extends Destination {

	Attribute getRouteType();

}
