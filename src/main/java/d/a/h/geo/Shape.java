/*
 * Tagged union for a search area that holds a Circle (tag 1), a BoundingBox (tag 2) or a
 * RouteCorridor (tag 3), each built through its own static factory. The base getters all throw
 * MalformedParameterException and each subclass overrides only its own, so callers switch on
 * shapeType before reading. For example, EFTSShapeTypeCircle(c) gives shapeType 1 and
 * getEFTSShapeTypeCircle() returns c, while getEFTSShapeTypeRectangle() throws. Shapes go to
 * FtsRequest as an array and to ParkingProbabilityRequest one at a time.
 */
package d.a.h.geo;

import app.reflection.MalformedParameterException;

public class Shape {

    /**
     * Private, so only the three nested classes can extend it, which keeps each tag tied to its
     * payload kind.
     */
    private Shape(final short new_shapeType) {
        super();

        shapeType = new_shapeType;
    }

    /**
     * Does not check for null; a null circle is stored and later returned as null by the getter.
     */
    public static final Shape EFTSShapeTypeCircle(final Circle new_circle) {
        return new CircleShape(new_circle);
    }

    public Circle getEFTSShapeTypeCircle()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final Shape EFTSShapeTypeRectangle(final BoundingBox new_rectangle) {
        return new RectangleShape(new_rectangle);
    }

    public BoundingBox getEFTSShapeTypeRectangle()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final Shape EFTSShapeTypeRouteCorridor(final RouteCorridor new_routeCorridor) {
        return new RouteCorridorShape(new_routeCorridor);
    }

    public RouteCorridor getEFTSShapeTypeRouteCorridor()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public final short shapeType;

    public static final class CircleShape extends Shape {

        public CircleShape(final Circle new_circle) {
            super((short) 1);

            circle = new_circle;
        }

        @Override
        public final Circle getEFTSShapeTypeCircle() {
            return circle;
        }

        private final Circle circle;
    }

    public static final class RectangleShape extends Shape {

        public RectangleShape(final BoundingBox new_rectangle) {
            super((short) 2);

            rectangle = new_rectangle;
        }

        @Override
        public final BoundingBox getEFTSShapeTypeRectangle() {
            return rectangle;
        }

        private final BoundingBox rectangle;
    }

    public static final class RouteCorridorShape extends Shape {

        public RouteCorridorShape(final RouteCorridor new_routeCorridor) {
            super((short) 3);

            routeCorridor = new_routeCorridor;
        }

        @Override
        public final RouteCorridor getEFTSShapeTypeRouteCorridor() {
            return routeCorridor;
        }

        private final RouteCorridor routeCorridor;
    }
}
