package app.analytics.core;

import app.data.Mapper;
import app.data.Result2;
import app.event.Property2;
import app.event.StoredProperty;

import java.io.Serializable;

/**
 * Maps one event property, replacing a stored property with the value currently held in the
 * context's state map.
 */
public final class PropertyResolver implements Mapper, Serializable {
    public final AnalyticsContext context;

    @Override
    public final Object apply(final Object o) {
        final AnalyticsContext analyticsContext = this.context;
        Property2 property = (Property2) o;
        // Properties that are not StoredProperty pass through unchanged.
        if (property instanceof StoredProperty) {
            final StoredProperty storedProperty = (StoredProperty) property;
            // A stored property is replaced by the current state for its key, or kept as is if that fails
            property = (Property2) Result2.ofNullable(analyticsContext.states.get(storedProperty.key)).onError(new PropertyErrorLogger(storedProperty)).recover(new ConstantFunction(property)).get();
        }
        return property;
    }

    public PropertyResolver(AnalyticsContext context) {
        super();
        this.context = context;
    }
}
