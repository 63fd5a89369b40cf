package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

/**
 * Maps a fragment manager to a result holding the fragment with the given tag.
 */
public final class ParentFragmentFunction implements Mapper, Serializable {
    public final ScreenNavigator navigator;
    public final String tag;

    public ParentFragmentFunction(ScreenNavigator navigator, String tag) {
        this.navigator = navigator;
        this.tag = tag;
    }

    @Override
    public Object apply(Object data) {
        l0.k.b.p fragmentManager = (l0.k.b.p) data;
        Fragment fragment = fragmentManager.I(tag);
        // The error names the tag searched and the q1 of the fragment in the container, or null.
        if (fragment == null) {
            Fragment current = fragmentManager.H(navigator.containerId);
            return Result2.error(new IllegalNavigationException("Could not find parent fragment with tag=" + tag + ". " +
                    "Current fragment tag is "
                    + (current != null
                    ? current.q1
                    : null) + ". "));
        }
        return Result2.of(fragment);
    }

}
