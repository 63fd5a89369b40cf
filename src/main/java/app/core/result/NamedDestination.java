/*
 * Destination that also carries a name, an address, route options and a label formatter.
 */
package app.core.result;

import app.core.Place2;

public interface NamedDestination extends Destination {

	Place2 getRouteOptions();

	String getAddress();

	String getName();

	String formatLabel(String nullable);

}
