/*
 * Immutable rectangle given by its bottom-left and top-right corner coordinates.
 */
package d.a.h.geo;

public final class BoundingBox
{
	public final Coordinate2 bottomLeft;
	public final Coordinate2 topRight;
	
	public BoundingBox(Coordinate2 bottomLeft, Coordinate2 topRight)
	{
		this.bottomLeft = bottomLeft;
		this.topRight = topRight;
	}
}
