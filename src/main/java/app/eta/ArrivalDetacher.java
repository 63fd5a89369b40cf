/*
 * Removes one listener from one state holder when executed; the presenter builds one of these to
 * detach its panel-mode listener from the routeBarDetails holder.
 */
package app.eta;

import app.model.StateHolder;
import app.model.StateHolder.StateListener;
import app.util.Action;

public final class ArrivalDetacher implements Action {

    public final StateListener observer;

    public final StateHolder observers;

    public ArrivalDetacher(StateHolder observers, StateListener observer) {
        this.observers = observers;
        this.observer = observer;
    }

    @Override
    public final void execute() {
        // The listener removed is the exact instance given to the constructor.
        observers.listeners.remove(observer);
    }

}
