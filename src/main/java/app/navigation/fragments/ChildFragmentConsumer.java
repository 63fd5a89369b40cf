/*
 * Takes a fragment and runs a FragmentChainTask on its child FragmentManager. The chain gets the
 * visible screens that the launch task's navigator collects for that fragment, and the child
 * manager is flushed afterwards.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Result2;
import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;

import java.util.List;

public final class ChildFragmentConsumer implements ValueConsumer {

    public final ScreenNavigator.LaunchScreenTask task;

    public ChildFragmentConsumer(ScreenNavigator.LaunchScreenTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object data) {
        Fragment hardTargetFragment = (Fragment) data;
        androidx.fragment.app.FragmentManager parentManager = hardTargetFragment.getChildFragmentManager();

        // Keeps only the items that EnabledItemPredicate accepts. Their titles become the tags the
        // chain works on.
        List hierarchy = Lists.filter(task.navigator
                        .collectScreens(Result2.ofNullable(hardTargetFragment)), EnabledItemPredicate.INSTANCE);
        new FragmentChainTask(hierarchy, new FragmentManagerSupplier(parentManager)).run();
        // Executes any transactions the chain queued, so they take effect before accept returns.
        parentManager.executePendingTransactions();
    }
}
