/*
 * Static predicate that returns true for every item, including null.
 */
package app.route.overlay;

public final class MapItems {

    public static boolean accepts(final MapItem item) {
        return true;
    }
}
