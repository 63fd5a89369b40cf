/*
 * Mapper that passes a route element through unchanged, cast to SafetyLocation2; an element of any
 * other kind throws ClassCastException.
 */
package app.guidance.instructions;

import app.data.Mapper;
import app.core.value.RouteElement;
import app.safety.camera.SafetyLocation2;

import java.io.Serializable;

public final class ToLegFunction implements Mapper, Serializable {
    public static final ToLegFunction INSTANCE = new ToLegFunction();

    @Override // app.data.Mapper
    public final Object apply(Object element) {
        return (SafetyLocation2) ((RouteElement) element);
    }
}
