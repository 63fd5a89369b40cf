package app.util;

/**
 * Immutable tuple of three values, any of which may be null (degrees and minutes of a coordinate,
 * a grid position).
 */
public class DmTuple<A, B, C> {

    public final A first;

    public final B second;

    public final C third;

    public DmTuple(final A a, final B b, final C c) {
        this.first = a;
        this.second = b;
        this.third = c;
    }
}
