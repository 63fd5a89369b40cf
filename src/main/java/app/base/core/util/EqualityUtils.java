package app.base.core.util;

/**
 * Null-safe equality of two values.
 */
public final class EqualityUtils {

    private EqualityUtils() {
    }

    /**
     * True when both are null or when a equals b.
     */
    public static boolean equal(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
