package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.ValueConsumer;

/**
 * Consumer that pops the back stack using the given fragment's q1 as name.
 */
public final class FragmentReplaceConsumer implements ValueConsumer {

    public final l0.k.b.p fragmentManager;

    public FragmentReplaceConsumer(l0.k.b.p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void accept(Object data) {
        // Flag 1 makes the pop include the entry with that name, not just those above it.
        fragmentManager.e0(((Fragment) data).q1, -1, 1);
    }
}
