package app.screens;

import app.core.Location2;

import java.util.Comparator;

/**
 * Used to compare {@link Location2}s by name.
 */
public final class NameComparator implements Comparator
{
    /**
     * Compares {@link Location2}s by name, ignoring case differences.
     *
     * @param o1 The first {@link Location2}.
     * @param o2 The second {@link Location2}.
     * @return a negative integer, zero, or a positive integer as the first argument is less than,
     *         equal to, or greater than the second.
     */
    @Override
    public final int compare(final Object o1, final Object o2)
    {
        final Location2 item0 = (Location2) o1;
        final Location2 item1 = (Location2) o2;
        // Throws if either item is not a Location2 or has a null name.
        return item0.getName().compareToIgnoreCase(item1.getName());
    }

    /**
     * Shared stateless instance; the comparator holds no state.
     */
    public static final NameComparator NAME_COMPARATOR = new NameComparator();
}
