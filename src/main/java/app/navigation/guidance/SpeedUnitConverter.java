/*
 * Converts a distance-unit setting into the speed unit used for display, as a stateless
 * serializable mapper with one shared INSTANCE.
 */
package app.navigation.guidance;

import java.io.Serializable;

import app.data.Mapper;
import app.settings.SettingsConstants.DistanceUnit;

/**
 * Maps distance/speed unit settings to speed units.
 */
public final class SpeedUnitConverter implements Mapper<DistanceUnit, DistanceFormatter.SpeedUnit>, Serializable {

    /** Singleton instance. */
    public static final SpeedUnitConverter INSTANCE = new SpeedUnitConverter();

    @Override
    public final DistanceFormatter.SpeedUnit apply(DistanceUnit buckedUnit) {
        // Chooses by ordinal, not by constant name: ordinal 0 gives kilometres per hour, 1 and 2
        // give miles per hour, and any other ordinal throws UnsupportedOperationException naming
        // the value.
        switch (buckedUnit.ordinal()) {
            case 0:
                return DistanceFormatter.SpeedUnit.KILOMETERS_PER_HOUR;
            case 1:
            case 2:
                return DistanceFormatter.SpeedUnit.MILES_PER_HOUR;
            default:
                throw new UnsupportedOperationException("unsupported distance speed units: " + buckedUnit);
        }
    }
}
