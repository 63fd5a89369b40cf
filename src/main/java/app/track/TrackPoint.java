/*
 * Immutable track sample: a location, an altitude that may be null, and a BigInteger time.
 */
package app.track;

import java.math.BigInteger;

public final class TrackPoint {
	public final Coordinate2 location;
	public final Integer altitude;
	public final BigInteger time;

	public TrackPoint(Coordinate2 location, Integer altitude, BigInteger time) {
		this.location = location;
		this.altitude = altitude;
		this.time = time;
	}
}
