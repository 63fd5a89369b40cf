/*
 * Singleton mapper from a measurement unit to the formatter's speed unit enum. Only kilometers per
 * hour and miles per hour are accepted, compared with equals; any other unit, such as meters per
 * second, throws an IllegalArgumentException naming that unit.
 */
package app.home;

import java.io.Serializable;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

import app.data.Mapper;
import app.navigation.guidance.DistanceFormatter;

public final class VelocityUnitMapper implements Mapper, Serializable {
    public static final VelocityUnitMapper INSTANCE = new VelocityUnitMapper();

    @Override
    public final Object apply(Object obj) {
        Unit unit = (Unit) obj;
        if (unit.equals(NonSI.KILOMETERS_PER_HOUR)) {
            return DistanceFormatter.SpeedUnit.KILOMETERS_PER_HOUR;
        }
        if (unit.equals(NonSI.MILES_PER_HOUR)) {
            return DistanceFormatter.SpeedUnit.MILES_PER_HOUR;
        }
        throw new IllegalArgumentException("unsupported velocity unit " + unit);
    }
}
