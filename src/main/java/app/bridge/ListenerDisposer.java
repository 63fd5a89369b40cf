/*
 * Disposal action that removes one listener from one StateHolder. The kind only selects a branch:
 * every branch for kinds 0 to 3 does the same cast and remove on the stored source and listener.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

/**
 * Removes a listener from the state source it was added to; the kind tells which
 * of the four bound sources it is.
 */
public final class ListenerDisposer implements Action {
    public final int kind;
    public final Object source;
    public final Object listener;

    @Override
    public final void execute() {
        // The source must be a StateHolder and the listener a StateHolder.StateListener, or the
        // casts throw ClassCastException.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // A kind outside 0 to 3 reaches throw null, which throws a
                        // NullPointerException without removing anything.
                        throw null;
                    }
                    StateHolder stateHolder = (StateHolder) source;
                    StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
                    stateHolder.listeners.remove(stateListener);
                    return;
                }
                StateHolder stateHolder = (StateHolder) source;
                StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
                stateHolder.listeners.remove(stateListener);
                return;
            }
            StateHolder stateHolder = (StateHolder) source;
            StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
            stateHolder.listeners.remove(stateListener);
            return;
        }
        StateHolder stateHolder = (StateHolder) source;
        StateHolder.StateListener stateListener = (StateHolder.StateListener) listener;
        stateHolder.listeners.remove(stateListener);
    }

    /**
     * HighwayInfoState creates these with kinds 0 to 3, one for each of its sources.
     */
    public ListenerDisposer(int kind, Object source, Object listener) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }
}
