/*
 * Returns a fixed index of -1 for any layout metrics, which it never reads.
 */
package app.settings;

public final class DirectionDefaults {

    public static int getDefaultIndex(LayoutMetrics metrics) {
        return -1;
    }
}
