/*
 * Makes a copy of a Transition so it can be set on another fragment without reusing the original
 * instance.
 */
package app.navigation.fragments;

import androidx.transition.Transition;

import app.data.Mapper;

import java.io.Serializable;

public final class TransitionCloneFunction implements Mapper, Serializable {

    public final NavigationTask navigator;

    public TransitionCloneFunction(NavigationTask navigator) {
        this.navigator = navigator;
    }


    @Override
    public Object apply(Object data) {
        Transition transition = ((Transition) data).clone();
        // Both target lists are emptied on the copy, so it is not bound to specific views or view
        // ids when set on the new fragment.
        transition.getTargetIds().clear();
        transition.getTargets().clear();
        return transition;
    }
}
