package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a shipping cost.
 */
public final class ShippingProperty extends ValueProperty<Double> {
    @Override
    public String toString() {
        return "ShippingProperty{ " + super.toString() + '}';
    }

    /**
     * Reachable only within this package. The shipping value is always null.
     */
    protected ShippingProperty() {
        super(null);
    }
}
