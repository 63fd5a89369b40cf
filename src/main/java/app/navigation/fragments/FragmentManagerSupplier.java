/*
 * Adapts a FragmentManager already in hand to the lazy Result2 source that FragmentChainTask
 * expects. On every get() it wraps the manager with Result2.ofNullable.
 */
package app.navigation.fragments;

import app.data.LazySupplier;
import app.data.Result2;

public final class FragmentManagerSupplier implements LazySupplier {
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public FragmentManagerSupplier(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object get() {
        return Result2.ofNullable(fragmentManager);
    }
}
