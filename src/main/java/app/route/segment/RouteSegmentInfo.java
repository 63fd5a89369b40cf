/*
 * Immutable holder for one route segment: its time in milliseconds, index, count, distance in
 * meters, and start and end flags; the constructor only assigns fields.
 */
package app.route.segment;

public final class RouteSegmentInfo {
	public final long timestampMillis;
	public final int segmentIndex;
	public final int count;
	public final int distanceMeters;
	public final boolean isStart;
	public final boolean isEnd;

	public RouteSegmentInfo(long timestampMillis, int segmentIndex, int count, int distanceMeters, boolean isStart, boolean isEnd) {
		this.timestampMillis = timestampMillis;
		this.segmentIndex = segmentIndex;
		this.count = count;
		this.distanceMeters = distanceMeters;
		this.isStart = isStart;
		this.isEnd = isEnd;
	}
}
