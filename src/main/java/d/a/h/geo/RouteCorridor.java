/*
 * Immutable corridor along the route named by a handle, given by its start offset, width and
 * length.
 */
package d.a.h.geo;

public final class RouteCorridor
{
	public final long routeHandle;
	public final int startOffset;
	public final int corridorWidth;
	public final int corridorLength;

	public RouteCorridor(long routeHandle, int startOffset, int corridorWidth, int corridorLength)
	{
		this.routeHandle = routeHandle;
		this.startOffset = startOffset;
		this.corridorWidth = corridorWidth;
		this.corridorLength = corridorLength;
	}
}
