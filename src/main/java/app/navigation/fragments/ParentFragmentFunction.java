/*
 * Maps a FragmentManager to a Result2 holding the fragment with the stored tag. When no such
 * fragment exists, it maps to a failure carrying IllegalNavigationException.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class ParentFragmentFunction implements Mapper, Serializable {
    public final ScreenNavigator navigator;
    public final String tag;

    public ParentFragmentFunction(ScreenNavigator navigator, String tag) {
        this.navigator = navigator;
        this.tag = tag;
    }

    @Override
    public Object apply(Object data) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) data;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // The fragment in the navigator's container is looked up only to name its tag in the
            // message, for example "Current fragment tag is home. ". The message says null when
            // the container holds no fragment.
            Fragment current = fragmentManager.findFragmentById(navigator.containerId);
            return Result2.failure(new IllegalNavigationException("Could not find parent fragment with tag=" + tag + ". " +
                    "Current fragment tag is "
                    + (current != null
                    ? current.getTag()
                    : null) + ". "));
        }
        return Result2.ofNullable(fragment);
    }

}
