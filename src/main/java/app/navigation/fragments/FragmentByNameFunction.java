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
    public final l0.k.b.p fragmentManager;

    public FragmentByNameFunction(l0.k.b.p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object apply(Object data) {
        // Returns null when no fragment has that tag.
        return fragmentManager.I(((l0.k.b.p.e) data).getName());
    }
}
