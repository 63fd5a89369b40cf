/*
 * Labels every location with the fixed home name passed to the constructor, and formats every
 * address as an empty string.
 */
package app.util;

import app.core.Location2;

public final class HomeLocationNamer implements LocationLabeler {
    public final String homeName;

    public HomeLocationNamer(String homeLocationName) {
        this.homeName = homeLocationName;
    }

    @Override
    public String formatAddress(Location2 location) {
        return "";
    }

    @Override
    public String getShortName(Location2 location) {
        return this.homeName;
    }
}
