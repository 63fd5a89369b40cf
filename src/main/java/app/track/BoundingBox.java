/*
 * Immutable pair of Coordinate2 corners, top-left and bottom-right, with no check of their
 * relative order.
 */
package app.track;

public final class BoundingBox {
	public final Coordinate2 topLeft;
	public final Coordinate2 bottomRight;

	public BoundingBox(Coordinate2 topLeft, Coordinate2 bottomRight) {
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}
}
