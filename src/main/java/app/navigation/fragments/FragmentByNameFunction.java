package app.navigation.fragments;

import app.data.Mapper;

import java.io.Serializable;

/**
 * Finds the fragment tagged with the name of a back stack entry
 */
public final class FragmentByNameFunction implements Mapper, Serializable {
    /**
     * Resolution depends on fragments being tagged with their back stack entry name.
     */
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public FragmentByNameFunction(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object apply(Object data) {
        // Returns null when no fragment has that tag.
        return fragmentManager.findFragmentByTag(((androidx.fragment.app.FragmentManager.BackStackEntry) data).getName());
    }
}
