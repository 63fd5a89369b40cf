/*
 * Fallbacks for adapters: an item id of -1 at any position, and no filter.
 */
package app.navview;

public final class AdapterDefaults {
    public static long getDefaultItemId(ListAdapterContract adapter, int position) {
        return -1;
    }

    public static boolean hasDefaultFilter(ListAdapterContract adapter) {
        return false;
    }
}
