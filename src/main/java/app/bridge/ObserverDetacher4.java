/*
 * Detaches a captured listener from a captured state holder by removing it from the holder's
 * listeners; DistanceFormatProperty uses one of these for the trip status source.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

public final class ObserverDetacher4 implements Action {
    public final StateHolder property;
    public final StateHolder.StateListener listener;

    @Override
    public final void execute() {
        StateHolder property = this.property;
        StateHolder.StateListener listener = this.listener;
        property.listeners.remove(listener);
    }

    public ObserverDetacher4(StateHolder property, StateHolder.StateListener listener) {
        this.property = property;
        this.listener = listener;
    }
}
