/*
 * Box given by two corners, sent bottomLeft first, then topRight.
 */
package d.a.h.traffic;

public final class Rectangle2 {

	public final Location2 bottomLeft;
	public final Location2 topRight;

	public Rectangle2(Location2 bottomLeft, Location2 topRight) {
		this.bottomLeft = bottomLeft;
		this.topRight = topRight;
	}

}
