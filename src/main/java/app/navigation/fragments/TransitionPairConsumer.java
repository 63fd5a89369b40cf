/*
 * BackStackRestoreConsumer calls this with the first and last back stack fragments in the target
 * container. It copies both the enter and exit transitions from the first onto the second.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;
import androidx.transition.Transition;

import app.data.PairConsumer;
import app.data.Result2;

/**
 * Copies the transitions of the first fragment to the second one
 */
public final class TransitionPairConsumer implements PairConsumer {

    public final NavigationTask navigator;

    public TransitionPairConsumer(NavigationTask navigator) {
        this.navigator = navigator;
    }

    @Override
    public void accept(Object first, Object second) {
        Fragment firstFragment = (Fragment) first;
        Fragment secondFragment = (Fragment) second;

        // Each transition has its own chain, so a missing enter or exit transition skips only that
        // copy. Each copied transition is cloned with its targets cleared before it is set.
        Result2.ofNullable(firstFragment.getEnterTransition())
                .map(Transition.class::cast)
                .map(new TransitionCloneFunction(navigator))
                .ifPresent(new EnterTransitionSetter(secondFragment));
        Result2.ofNullable(firstFragment.getExitTransition())
                .map(Transition.class::cast)
                .map(new TransitionCloneFunction(navigator))
                .ifPresent(new ReturnTransitionSetter(secondFragment));

    }
}
