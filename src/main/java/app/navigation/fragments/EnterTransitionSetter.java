/*
 * Sets the received Transition as the stored fragment's enter transition. TransitionPairConsumer
 * passes it a cloned transition taken from another fragment.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;
import androidx.transition.Transition;

import app.data.ValueConsumer;

public final class EnterTransitionSetter implements ValueConsumer {
    public final Fragment fragment;

    public EnterTransitionSetter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object data) {
        fragment.setEnterTransition((Transition) data);
    }
}
