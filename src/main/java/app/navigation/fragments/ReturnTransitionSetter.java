/*
 * Sets the received Transition as the stored fragment's exit transition. TransitionPairConsumer
 * feeds it a clone of another fragment's exit transition.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;
import androidx.transition.Transition;

import app.data.ValueConsumer;

public final class ReturnTransitionSetter implements ValueConsumer {
    public final Fragment fragment;

    public ReturnTransitionSetter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object data) {
        fragment.setExitTransition((Transition) data);
    }
}
