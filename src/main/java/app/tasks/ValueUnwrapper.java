/*
 * Stateless, serializable mapper that casts its input to RouteKey and returns its route field.
 */
package app.tasks;

import app.core.value.RouteKey;
import app.data.Mapper;

import java.io.Serializable;

public final class ValueUnwrapper implements Mapper, Serializable {
    public static final ValueUnwrapper INSTANCE = new ValueUnwrapper();

    @Override
    public final Object apply(Object routeKey) {
        // Any input that is not a RouteKey throws ClassCastException.
        return ((RouteKey) routeKey).route;
    }
}
