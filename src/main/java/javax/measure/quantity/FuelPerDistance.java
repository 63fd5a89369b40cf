package javax.measure.quantity;

import javax.measure.unit.Fuel;
import javax.measure.unit.Unit;

/**
 * <p> This interface represents the fuel used per unit of distance.</p>
 */
public interface FuelPerDistance extends Quantity {

    /**
     * Holds the unit for this quantity: <code>LITER_PER_KILOMETER</code>.
     */
    public static final Unit<FuelPerDistance> UNIT = Fuel.LITER_PER_KILOMETER;

}
