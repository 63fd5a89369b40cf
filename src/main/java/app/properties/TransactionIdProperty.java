package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a transaction identifier.
 */
public final class TransactionIdProperty extends ValueProperty<String> {
    @Override
    public String toString() {
        return "TransactionIdProperty{ " + super.toString() + '}';
    }

    /**
     * Reachable only within this package. The transaction identifier is always null.
     */
    protected TransactionIdProperty() {
        super(null);
    }
}
