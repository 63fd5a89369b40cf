/*
 * ValueConsumer that PropertyResolver passes to onError for a stored property that could not be
 * resolved. accept builds a message naming that property and does not use the error value.
 */
package app.analytics.core;

import app.data.ValueConsumer;
import app.event.StoredProperty;

public final class PropertyErrorLogger implements ValueConsumer {
    public final StoredProperty property;

    @Override
    public final void accept(Object o) {
        final StoredProperty storedProperty = this.property;
        String message = "Could not resolve property " + storedProperty;
    }

    public PropertyErrorLogger(StoredProperty property) {
        super();
        this.property = property;
    }
}
