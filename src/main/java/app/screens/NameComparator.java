package app.screens;

import app.core.NamedLocation;

import java.util.Comparator;

/**
 * Used to compare {@link NamedLocation}s by name.
 */
public final class NameComparator implements Comparator
{
    /**
     * Compares {@link NamedLocation}s by name, ignoring case differences.
     *
     * @param arg0 The first {@link NamedLocation}.
     * @param arg1 The second {@link NamedLocation}.
     * @return a negative integer, zero, or a positive integer as the first argument is less than,
     *         equal to, or greater than the second.
     */
    @Override
    public final int compare(final Object arg0, final Object arg1)
    {
        final NamedLocation item0 = (NamedLocation) arg0;
        final NamedLocation item1 = (NamedLocation) arg1;
        // Throws if either item is not a NamedLocation or has a null name.
        return item0.getName().compareToIgnoreCase(item1.getName());
    }

    /**
     * Shared stateless instance; the comparator holds no state.
     */
    public static final NameComparator NAME_COMPARATOR = new NameComparator();
}
