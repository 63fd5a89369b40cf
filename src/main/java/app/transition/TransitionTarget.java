package app.transition;

import app.reporting.Destroyable;

public interface TransitionTarget extends Destroyable {

    /**
     * Sets the {@link TransitionHost} used to run transitions.
     *
     * @param transitionHost the {@link TransitionHost} to use.
     */
    void setTransitionHost(final TransitionHost transitionHost);

}
