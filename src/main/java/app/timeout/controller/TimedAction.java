package app.timeout.controller;

import app.clock.Clock;

/**
 * Timed action that manages :
 * <li> reporting results once action started by executor's thread</>
 * <li> reporting timeout once specified time occurs</>
 */
public interface TimedAction<T extends Clock> {

    /**
     * Returns observed action.
     */
    T getAction();

    /**
     * Reports action finish post events.
     */
    void reportElapsed();
}
