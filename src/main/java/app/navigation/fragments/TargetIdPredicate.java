/*
 * Accepts a non-null fragment whose getId() equals the task's targetId. Null input, such as a back
 * stack entry with no tagged fragment, is rejected.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Predicate;

public final class TargetIdPredicate implements Predicate {
    public final NavigationTask navigator;

    public TargetIdPredicate(NavigationTask task) {
        this.navigator = task;
    }

    @Override
    public boolean test(Object data) {
        return data != null && ((Fragment) data).getId() == navigator.targetId;
    }
}
