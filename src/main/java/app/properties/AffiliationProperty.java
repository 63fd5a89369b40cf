/*
 * A String ValueProperty whose only constructor passes null to the base; toString wraps the base
 * text as "AffiliationProperty{ …}".
 */
package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding an affiliation.
 */
public final class AffiliationProperty extends ValueProperty<String> {
    @Override
    public String toString() {
        return "AffiliationProperty{ " + super.toString() + '}';
    }

    protected AffiliationProperty() {
        super(null);
    }
}
