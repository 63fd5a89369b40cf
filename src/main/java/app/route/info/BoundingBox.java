/*
 * Immutable box given by two corners of this package's CoordinatePair; nothing checks their
 * ordering.
 */
package app.route.info;

public final class BoundingBox {
	public BoundingBox(CoordinatePair southWestCorner, CoordinatePair northEastCorner) {
		this.southWestCorner = southWestCorner;
		this.northEastCorner = northEastCorner;
	}

	public final CoordinatePair southWestCorner;
	public final CoordinatePair northEastCorner;
}
