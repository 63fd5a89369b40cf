/*
 * A String ValueProperty whose only constructor passes null to the base; toString wraps the base
 * text as "CurrencyProperty{ …}".
 */
package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a currency.
 */
public final class CurrencyProperty extends ValueProperty<String> {
    @Override
    public String toString() {
        return "CurrencyProperty{ " + super.toString() + '}';
    }

    protected CurrencyProperty() {
        super(null);
    }
}
