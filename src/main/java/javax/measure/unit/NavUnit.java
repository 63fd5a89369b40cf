package javax.measure.unit;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.measure.quantity.Velocity;

/**
 * <p> System of navigation-specific units.</p>
 */
public final class NavUnit extends SystemOfUnits {

    /**
     * Holds the registered units.
     */
    private static final HashSet<Unit<?>> UNITS = new HashSet<Unit<?>>();

    //////////////////////
    // Implementations. //
    //////////////////////

    public static final Unit<Velocity> METERS_PER_HOUR = registerNavUnit(NonSI.KILOMETERS_PER_HOUR.divide(1000L));

    /**
     * Registers a nav unit.
     *
     * @return <code>unit</code>.
     */
	private static <U extends Unit<?>> U registerNavUnit(@NonNull U unit) {
        // Adding an equal unit twice leaves a single entry.
        UNITS.add(unit);
        return unit;
    }

	/**
	 * UNITS is declared above METERS_PER_HOUR, so registration during class initialization finds
	 * the set already created. One m/h is one thousandth of a km/h.
	 */
	private static final NavUnit INSTANCE = new NavUnit();

    private NavUnit () {
    }

    /**
     * Returns an instance of this class.
     *
     * @return the nav unit system.
     */
    @NonNull
	public static NavUnit getInstance () {
        return INSTANCE;
    }

    @Override
	@NonNull
    public Set<Unit<?>> getUnits() {
        // This is a read-only view of the registered set.
        return Collections.unmodifiableSet(UNITS);
    }
}
