/*
 * Disposal action that removes a listener from one of the three sources of a SpeedingState. It
 * reads the source from the owner's field when it runs, rather than storing the source itself.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

/**
 * Removes a listener from one of the sources of a {@link SpeedingState}; the kind
 * tells which source.
 */
public final class ListenerDisposer2 implements Action {
    public final int kind;
    public final Object owner;
    public final Object listener;

    @Override
    public final void execute() {
        int kind = this.kind;
        // Kind 0 selects currentMotionStateSource, 1 selects currentSpeedLimitStateSource and 2
        // selects sensorSpeedStateSource; any other value reaches throw null and throws a
        // NullPointerException.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                // The owner must be a SpeedingState, or this cast throws ClassCastException.
                StateHolder stateHolder = ((SpeedingState) owner).sensorSpeedStateSource;
                StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
                stateHolder.listeners.remove(stateListener);
                return;
            }
            StateHolder stateHolder = ((SpeedingState) owner).currentSpeedLimitStateSource;
            StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
            stateHolder.listeners.remove(stateListener);
            return;
        }
        StateHolder stateHolder = ((SpeedingState) owner).currentMotionStateSource;
        StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
        stateHolder.listeners.remove(stateListener);
    }

    public ListenerDisposer2(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }
}
