/*
 * Removes a stored listener from a stored state holder on execute; the presenter pairs it with the
 * arrival-time listener on the nextStopTime holder.
 */
package app.eta;

import app.model.StateHolder;
import app.model.StateHolder.StateListener;
import app.util.Action;

public final class RemainingDistanceDetacher implements Action {

    public final StateListener observer;

    public final StateHolder observers;

    public RemainingDistanceDetacher(StateHolder observers, StateListener observer) {
        this.observers = observers;
        this.observer = observer;
    }

    @Override
    public final void execute() {
        observers.listeners.remove(observer);
    }

}
