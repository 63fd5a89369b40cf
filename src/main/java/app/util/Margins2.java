package app.util;

/**
 * Convenience class for a container of 4 Number objects holding 4 margins.
 * @param <T> the type of all of the 4 values.
 */
public final class Margins2<T extends Number> extends Quadruple<T, T, T, T> {
    /**
     * Create a new container holding the 4 values.
     * @param left left margin.
     * @param top top margin.
     * @param right right margin.
     * @param bottom bottom margin.
     */
    public Margins2(final T left, final T top, final T right, final T bottom) {
        // Values are stored in the tuple in left, top, right, bottom order, so first through
        // fourth map to those margins.
        super(left, top, right, bottom);
    }

    @Override
    public String toString() {
        // The class name shown is that of the left value only; the four values share the type
        // bound T but can still be different Number subclasses.
        return new StringBuilder().append("Margins<").append(first.getClass()).append("> [left: ").append(first).append(", top: ").append(second).append(", right: ")
                .append(third).append(", bottom: ").append(fourth).append("]").toString();
    }
}
