/*
 * Pops the back stack down to and including the entry named by the received fragment's tag. The
 * pop runs immediately instead of being queued.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.ValueConsumer;

public final class FragmentReplaceConsumer implements ValueConsumer {

    public final androidx.fragment.app.FragmentManager fragmentManager;

    public FragmentReplaceConsumer(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void accept(Object data) {
        fragmentManager.popBackStackImmediate(((Fragment) data).getTag(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
