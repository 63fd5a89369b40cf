/*
 * Rectangle given by two corners, which MapSelectionProxy decodes as the bottom-left GeoPoint
 * first and then the top-right one.
 */
package d.a.h.selection;

public final class BoundingBox {

    public final GeoPoint bottomLeft;

    public final GeoPoint topRight;

    public BoundingBox(GeoPoint bottomLeft, GeoPoint topRight) {
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
    }
}
