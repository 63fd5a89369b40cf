/*
 * Labels every location with the fixed name given at construction and ignores the location
 * argument. formatAddress always returns an empty string.
 */
package app.util;

import app.core.Location2;

/**
 * Workplace labeler; simply returns a constant name.
 */
public final class WorkLocationNamer implements LocationLabeler {

    public final String workLocationName;

    public WorkLocationNamer(String workLocationName) {
        this.workLocationName = workLocationName;
    }

    @Override
    public String getShortName(Location2 location) {
        return workLocationName;
    }

    @Override
    public String formatAddress(Location2 location) {
        return "";
    }
}
