/*
 * Attribute ids read from a shield style. ShieldDrawableFactory reads them by index (0, 1, 4, 5
 * and 6), so their order matters.
 */
package app.ralrolin;

public final class ShieldAttributes {
    public static final int[] attributes = new int[]{2130969473, 2130969474, 2130969475, 2130969489, 2130969490, 2130969491, 2130969492, 2130971928, 2130971929, 2130971930, 2130971931};
}
