package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a tax amount.
 */
public final class TaxProperty extends ValueProperty<Double> {
    @Override
    public String toString() {
        return "TaxProperty{ " + super.toString() + '}';
    }

    /**
     * Reachable only within this package. The tax value is always null.
     */
    protected TaxProperty() {
        super(null);
    }
}
