/*
 * Exposes a single public static array holding five integer attribute ids.
 */
package app.mapview.animation;

public final class ProgressAttributes {
    // Attribute resource ids
    public static final int[] styleAttributes = {2130969530, 2130970275, 2130971928, 2130971930, 2130971931};
}
