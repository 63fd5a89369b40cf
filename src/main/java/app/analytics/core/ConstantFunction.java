/*
 * Mapper that ignores its input and always returns the Property2 given at construction.
 * PropertyResolver uses it to fall back to the original property.
 */
package app.analytics.core;

import app.data.Mapper;
import app.event.Property2;

import java.io.Serializable;

public final class ConstantFunction implements Mapper, Serializable {
    public final Property2 value;

    public ConstantFunction(Property2 value) {
        super();
        this.value = value;
    }

    @Override
    public final Object apply(final Object o) {
        return this.value;
    }
}
