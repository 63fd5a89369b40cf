/*
 * Stateless shared Mapper that unwraps the value of a ValueProperty; Event2.onFirst uses it before
 * passing the value to its action.
 */
package app.event;

import app.data.Mapper;

import java.io.Serializable;

public final class ValueExtractor implements Mapper, Serializable {
    public final static ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object apply(Object value) {
        return ((ValueProperty) value).value;
    }
}
