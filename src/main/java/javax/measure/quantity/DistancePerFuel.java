package javax.measure.quantity;

import javax.measure.unit.Fuel;
import javax.measure.unit.Unit;

/**
 * <p> This interface represents the distance travelled per unit of fuel.</p>
 */
public interface DistancePerFuel extends Quantity {

    /**
     * Holds the unit for this quantity: <code>KILOMETER_PER_LITER</code>.
     */
    public static final Unit<DistancePerFuel> UNIT = Fuel.KILOMETER_PER_LITER;

}
