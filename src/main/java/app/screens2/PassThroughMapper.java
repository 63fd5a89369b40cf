/*
 * Mapper that returns its argument unchanged after casting it to ActionHost, so any other input
 * throws ClassCastException; INSTANCE is the shared instance.
 */
package app.screens2;

import app.action2.ActionHost;
import app.data.Mapper;

import java.io.Serializable;

public final class PassThroughMapper implements Mapper, Serializable {
    public static final PassThroughMapper INSTANCE = new PassThroughMapper();

    @Override
    public final Object apply(Object obj) {
        ActionHost it = (ActionHost) obj;
        int i = MapScreen.DEFAULT_FLAGS;
        return it;
    }
}
