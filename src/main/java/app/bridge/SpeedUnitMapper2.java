/*
 * Stateless Mapper from a DistanceUnit setting to an optional speed Unit, shared through the
 * INSTANCE singleton.
 */
package app.bridge;

import app.data.Mapper;
import app.data.Maybe;
import app.settings.SettingsConstants;

import java.io.Serializable;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class SpeedUnitMapper2 implements Mapper, Serializable {
    public static final SpeedUnitMapper2 INSTANCE = new SpeedUnitMapper2();
    @Override
    public final Object apply(Object unitSetting) {
        Maybe result;
        // first distance unit maps to km/h, the next two to mph, any other to nothing
        switch (((SettingsConstants.DistanceUnit) unitSetting).ordinal()) {
            case 0:
                Unit kilometresPerHour = NonSI.KILOMETERS_PER_HOUR;
                result = new Maybe.Something(kilometresPerHour);
                break;
            case 1:
            case 2:
                Unit milesPerHour = NonSI.MILES_PER_HOUR;
                result = new Maybe.Something(milesPerHour);
                break;
            default:
                result = Maybe.NOTHING;
        }

        return result;
    }
}
