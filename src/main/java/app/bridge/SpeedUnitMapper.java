/*
 * Maps a DistanceUnit to a length unit by enum ordinal: ordinal 0 gives kilometres, 1 and 2 give
 * miles, and any other ordinal gives Maybe.NOTHING.
 */
package app.bridge;

import app.data.Maybe;
import app.data.Mapper;
import app.settings.SettingsConstants.DistanceUnit;

import java.io.Serializable;

import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class SpeedUnitMapper implements Mapper<DistanceUnit, Maybe<Unit<Length>>>, Serializable {
    public final static SpeedUnitMapper INSTANCE = new SpeedUnitMapper();

    @Override
    public final Maybe<Unit<Length>> apply(DistanceUnit value) {
        // Because the switch uses ordinal(), reordering or inserting DistanceUnit constants
        // changes the mapping.
        switch (value.ordinal()) {
            case 0:
                return new Maybe.Something<>(SI.KILOMETER);
            case 1:
            case 2:
                return new Maybe.Something<>(NonSI.MILE);
            default:
                return Maybe.NOTHING;
        }
    }
}
