/*
 * Immutable holder that wraps a single bounding box as a result value.
 */
package d.a.h.geo;

public final class BoundingBoxResult
{
	public final BoundingBox boundingBox;

	public BoundingBoxResult(BoundingBox boundingBox)
	{
		this.boundingBox = boundingBox;
	}
}
