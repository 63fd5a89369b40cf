/*
 * Pairs a center Coordinate2 with an int radius; the constructor checks neither, so a negative
 * radius is kept.
 */
package d.a.h.geo;

public final class Circle {

    public Circle(final Coordinate2 new_center, final int new_radius) {
        super();

        center = new_center;

        radius = new_radius;
    }

    public final Coordinate2 center;

    public final int radius;
}
