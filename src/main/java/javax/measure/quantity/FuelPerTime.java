package javax.measure.quantity;

import javax.measure.unit.Fuel;
import javax.measure.unit.Unit;

/**
 * <p> This interface represents the fuel used per unit of time.</p>
 */
public interface FuelPerTime extends Quantity {

    /**
     * Holds the unit for this quantity: <code>LITER_PER_SECOND</code>.
     */
    public static final Unit<FuelPerTime> UNIT = Fuel.LITER_PER_SECOND;

}
