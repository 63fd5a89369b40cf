/*
 * Immutable place record holding a type code, a name, a pronunciation phoneme and the bounding box
 * around the place.
 */
package d.a.h.geo;

public final class Place2
{
	public final short placeType;
	public final String placeName;
	public final Phoneme placePhoneme;
	public final BoundingBox placeBoundingBox;
	
	public Place2(short placeType, String placeName, Phoneme placePhoneme, BoundingBox boundingBox)
	{
		this.placeType = placeType;
		this.placeName = placeName;
		this.placePhoneme = placePhoneme;
		this.placeBoundingBox = boundingBox;
	}
}
