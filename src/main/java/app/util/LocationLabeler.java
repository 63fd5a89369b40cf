package app.util;

import app.core.Location2;

/**
 * Interface defining location label formatting.
 */
public interface LocationLabeler {

    /**
     * Format the location's full name; e.g. "123 Example Road"
     * @param location the location
     * @return The formatted location's full name
     */
    String formatAddress(Location2 location);

    /**
     * Format just the location's short name.
     * @param location the location
     * @return short name of the location
     */
    String getShortName(Location2 location);

}
