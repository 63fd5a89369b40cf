package javax.measure.unit;

import edu.umd.cs.findbugs.annotations.NonNull;
import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import javax.measure.Measure;
import javax.measure.quantity.DistancePerFuel;
import javax.measure.quantity.FuelPerDistance;
import javax.measure.quantity.FuelPerTime;
import javax.measure.quantity.Quantity;
import javax.measure.quantity.Volume;

/**
 * <p> This class defines constant instances of fuel economy and fuel
 * consumption units, each registered with a display label.</p>
 */
public class Fuel extends SystemOfUnits {

    /////////////////////////////////////////////
    // Implementation of Fuel utility methods. //
    /////////////////////////////////////////////

    /**
     * Returns the <code>double</code> value of the specified measure in the
     * specified fuel economy unit. Converts the specified measure from
     * <code>U1</code> to <code>U2</code> using <b>reciprocal</b> values when the units are not compatible.
     *
     * @param measure  the quantity expressed in <code>U1</code>.
     * @param unit the fuel economy unit in which the specified measure is to be
     *        converted.
     * @return <code>measure.doubleValue(unit)</code>
     */
    public static <U1 extends Quantity, U2 extends Quantity> double doubleValue(
            @NonNull Measure<?, U1> measure, @NonNull Unit<U2> unit) {
        // If the units are incompatible, the measure's unit must be compatible with the inverse of
        // the target. For example, 10 km/l is 0.1 in the inverse of l/100km, and 1 / 0.1 gives 10
        // l/100km. A zero measure gives Infinity.
        if (measure.getUnit().isCompatible(unit)) { // No reciprocal
            return measure.doubleValue((Unit<U1>) unit);
        } else { // Use reciprocal
            return 1.0 / measure.doubleValue((Unit<U1>) unit.inverse());
        }
    }

    /**
     * Returns the <code>float</code> value of the specified measure
     * in the specified fuel economy unit. Converts the specified measure from
     * <code>U1</code> to <code>U2</code> using <b>reciprocal</b> values when the units are not compatible.
     *
     * @param measure the measure converted to this fuel economy unit and returned as a
     *        <code>float</code>.
     * @param unit the fuel economy unit converted to measure's unit
     * @return <code>measure.floatValue(unit)</code>
     */
    public static <U1 extends Quantity, U2 extends Quantity> float floatValue(
            @NonNull Measure<?, U1> measure, @NonNull Unit<U2> unit) {
        if (measure.getUnit().isCompatible(unit)) { // No reciprocal
            return measure.floatValue((Unit<U1>) unit);
        } else { // Use reciprocal
            // The reciprocal is taken in float precision, after the float conversion.
            return 1.0f / measure.floatValue((Unit<U1>) unit.inverse());
        }
    }

    //////////////////////
    // Implementations. //
    //////////////////////

    private static HashMap<Unit<?>, String> UNITS = new HashMap<Unit<?>, String>();

    /**
     * UNITS is declared above these constants so that it is initialized before fuel() runs during
     * static initialization.
     */
    public static final Unit<FuelPerDistance> LITER_PER_KILOMETER = fuel(new ProductUnit<FuelPerDistance>(
            NonSI.LITER.divide(SI.KILOMETER)), "l/km");

    /**
     * One l/100km is one hundredth of an l/km.
     */
    public static final Unit<FuelPerDistance> LITER_PER_100_KILOMETERS = fuel(
            LITER_PER_KILOMETER.divide(100L), "l/100km");

    public static final Unit<DistancePerFuel> KILOMETER_PER_LITER = fuel(
            new ProductUnit<DistancePerFuel>(
                    LITER_PER_KILOMETER.inverse()), "km/l");

    /**
     * One km is about 0.6214 mile, so one mile per liter is about 1.609 km/l.
     */
    public static final Unit<DistancePerFuel> MILES_PER_LITER = fuel(
            KILOMETER_PER_LITER.divide(Measure.valueOf(1.0, SI.KILOMETER)
                    .doubleValue(NonSI.MILE)), "mpl");

    /**
     * One liter is about 0.21997 UK gallon, so one mpg is about 0.22 miles per liter. The US
     * constant below shares the label "mpg".
     */
    public static final Unit<DistancePerFuel> MILES_PER_GALLON_UK = fuel(
            MILES_PER_LITER.times(Measure.valueOf(1.0, NonSI.LITER)
                    .doubleValue(NonSI.GALLON_UK)), "mpg");

    public static final Unit<DistancePerFuel> MILES_PER_GALLON_US = fuel(
            MILES_PER_LITER.times(Measure.valueOf(1.0, NonSI.LITER)
                    .doubleValue(NonSI.GALLON_LIQUID_US)),
            "mpg");

    public static final Unit<FuelPerTime> LITER_PER_SECOND = fuel(
            new ProductUnit<FuelPerTime>(NonSI.LITER.divide(SI.SECOND)),
                    "l/s");

    /**
     * One second is 1/3600 hour, so one l/h is 1/3600 l/s.
     */
    public static final Unit<FuelPerTime> LITER_PER_HOUR = fuel(
            LITER_PER_SECOND.times(Measure.valueOf(1.0, SI.SECOND)
                    .doubleValue(NonSI.HOUR)), "l/h");

    /**
     * One UK gallon is about 4.546 liters. The US variant below shares the label "g/h", so labels
     * do not identify these units uniquely.
     */
    public static final Unit<FuelPerTime> GALLONS_UK_PER_HOUR = fuel(
            LITER_PER_HOUR.divide(Measure.valueOf(1.0, NonSI.LITER).doubleValue(
                    NonSI.GALLON_UK)), "g/h");

    public static final Unit<FuelPerTime> GALLONS_US_PER_HOUR = fuel(
            LITER_PER_HOUR.divide(Measure.valueOf(1.0, NonSI.LITER).doubleValue(
                    NonSI.GALLON_LIQUID_US)), "g/h");

    /**
     * Registers the specified fuel economy unit.
     * 
     * @param unit the fuel economy unit being registered.
     * @param symbol the symbol of the registered unit.
     * @return <code>unit</code>.
     */
    @NonNull
	private static <U extends Unit<?>> U fuel(@NonNull U unit,
                                                  @NonNull String symbol) {
        // The map is keyed by Unit equality, so registering an equal unit again replaces its
        // label.
        UNITS.put(unit, symbol);
        return unit;
    }

    /**
     * Returns the label registered for the specified unit.
     * 
     * @return the label of the unit, or <code>null</code> if it is not registered.
     */
    @Nullable
    public static String getUnitLabel(@NonNull Unit<?> unit) {
        return UNITS.get(unit);
    }

    /**
     * Returns the <code>int</code> value of the specified measure in the
     * specified fuel economy unit. Converts the specified measure from
     * <code>U1</code> to <code>U2</code> using <b>reciprocal</b> values when the units are not compatible.
     *
     * @param measure The measure converted to this fuel economy unit and
     *        returned as a <code>int</code>.
     * @param unit the fuel economy unit converted to measure's unit
     * @return <code>measure.intValue(unit)</code>
     */
    public static <U1 extends Quantity, U2 extends Quantity> int intValue(
            @NonNull Measure<?, U1> measure, @NonNull Unit<U2> unit) {
        if (measure.getUnit().isCompatible(unit)) { // No reciprocal
            return measure.intValue((Unit<U1>) unit);
        } else { // Use reciprocal
            // The reciprocal is rounded to the nearest whole number by Math.round and then
            // narrowed to int.
            return (int) Math.round(1.0 / measure.doubleValue((Unit<U1>) unit.inverse()));
        }
    }

    /**
     * Returns the <code>long</code> value of the specified measure
     * in the specified fuel economy unit. Converts the specified measure from
     * <code>U1</code> to <code>U2</code> using <b>reciprocal</b> values when the units are not compatible.
     *
     * @param measure The measure converted to this fuel economy unit and
     *        returned as a <code>long</code>.
     * @param unit the fuel economy unit converted to measure's unit
     * @return <code>measure.longValue(unit)</code>
     */
    public static <U1 extends Quantity, U2 extends Quantity> long longValue(
            @NonNull Measure<?, U1> measure, @NonNull Unit<U2> unit) {
        if (measure.getUnit().isCompatible(unit)) { // No reciprocal
            return measure.longValue((Unit<U1>) unit);
        } else { // Use reciprocal
            // A zero measure gives an infinite reciprocal, which Math.round turns into
            // Long.MAX_VALUE.
            return Math.round(1.0 / measure.doubleValue((Unit<U1>) unit.inverse()));
        }
    }

    @Override
	@NonNull
    public Set<Unit<?>> getUnits() {
        // This is a read-only view that reflects the map.
        return Collections.unmodifiableSet(UNITS.keySet());
    }
}
