package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a revenue amount.
 */
public final class RevenueProperty extends ValueProperty<Double> {
    @Override
    public String toString() {
        return "RevenueProperty{ " + super.toString() + '}';
    }

    /**
     * Reachable only within this package. The revenue value is always null.
     */
    protected RevenueProperty() {
        super(null);
    }
}
