/*
 * Immutable record of one track: id and uuid, numeric state and source codes, start and end points
 * and times, a BoundingBox, a length and an optional sample interval. The constructor stores every
 * argument as given, without checks, so null references are kept as they are.
 */
package app.track;

import java.math.BigInteger;

public final class TrackInfo {
	public final int id;
	public final String uuid;
	public final short state;
	public final Coordinate2 startPoint;
	public final Coordinate2 endPoint;
	public final BigInteger startTime;
	public final BigInteger endTime;
	public final BoundingBox boundingBox;
	public final int lengthInMeters;
	public final short source;
	/**
	 * Boxed Short, so it can be null, unlike the primitive state and source fields.
	 */
	public final Short sampleInterval;

	public TrackInfo(int id, String uuid, short state, Coordinate2 startPoint, Coordinate2 endPoint, BigInteger startTime, BigInteger endTime, BoundingBox boundingBox, int lengthInMeters, short source, Short sampleInterval) {
		this.id = id;
		this.uuid = uuid;
		this.state = state;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.startTime = startTime;
		this.endTime = endTime;
		this.boundingBox = boundingBox;
		this.lengthInMeters = lengthInMeters;
		this.source = source;
		this.sampleInterval = sampleInterval;
	}
}
