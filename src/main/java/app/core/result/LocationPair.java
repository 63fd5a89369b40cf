/*
 * Serializable value pairing an origin point with a destination point in final fields. Equality
 * and hashing both cover the two points.
 */
package app.core.result;

import app.core.GeoPoint;
import support.text.StringBuilders;

import java.io.Serializable;

public class LocationPair implements Serializable {

	/** The destination */
	public final GeoPoint destination;
	/** The origin */
	public final GeoPoint origin;

	public LocationPair(GeoPoint origin, GeoPoint destination) {
		this.origin = origin;
		this.destination = destination;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final LocationPair other = (LocationPair) obj;
		// Order matters: (A,B) is not equal to (B,A). Both points must be non-null, or equals and
		// hashCode throw.
		return destination.equals(other.destination) && origin.equals(other.origin);
	}

	@Override
	public int hashCode() {
		// Starts from the origin's hash and folds in the destination with multiplier 31, which
		// keeps it consistent with equals.
		int result = origin.hashCode();
		result = (31 * result) + destination.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Renders as (origin,destination) using each point's own toString.
		return StringBuilders.newBuilder("(").append(origin).append(",").append(destination).append(")").toString();
	}

}
