/*
 * Key combining a route task, the road types to avoid, route options and a location context.
 * Equality and hashing cover all four parts, so two keys match only when every part matches.
 */
package app.core.value;

import app.search3.LocationLite;

import java.util.Collections;
import java.util.Set;

public final class RouteKey {

	public final RouteTask route;
	
	public final Set<PositionSample.RoadType> avoidances;
	
	public final RouteRequest.RouteOptions settings;
	
	public final LocationLite context;

	public RouteKey(RouteTask task, Set<PositionSample.RoadType> avoidance, RouteRequest.RouteOptions options, LocationLite context) {
		this.route = task;
		// Wraps the given set in a read-only view rather than copying it, so later changes to the
		// caller's set still show through. A null set throws here.
		this.avoidances = Collections.unmodifiableSet(avoidance);
		this.settings = options;
		this.context = context;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final RouteKey key = (RouteKey) obj;
		// Every field must be non-null, or equals and hashCode throw.
		return route.equals(key.route) && avoidances.equals(key.avoidances) && settings.equals(key.settings)
				&& context.equals(key.context);
	}

	@Override
	public int hashCode() {
		// Folds the fields with multiplier 31 in the same order that equals compares them.
		int result = route.hashCode();
		result = (31 * result) + avoidances.hashCode();
		result = (31 * result) + settings.hashCode();
		result = (31 * result) + context.hashCode();
		return result;
	}
}
