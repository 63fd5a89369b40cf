package app.transition;

import android.view.ViewGroup;

public interface TransitionHost {

    /**
     * Runs a transition within the given view host.
     *
     * @param transitionViewHost      {@link ViewGroup} that the transition will be run against.
     * @param desiredTransformFactory {@link TransitionFactory} used to create the transition.
     * @param onTransitionPrepared    {@link TransitionRunnable} passed along with the transition.
     */
    void runTransition(ViewGroup transitionViewHost, TransitionFactory desiredTransformFactory, TransitionRunnable onTransitionPrepared);

    @FunctionalInterface
    interface TransitionRunnable {
        void run();
    }
}
