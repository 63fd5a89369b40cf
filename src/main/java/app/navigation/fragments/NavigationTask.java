/*
 * Runs a back stack restore for one target container id. On execution it fetches a FragmentManager
 * from the lazy source and passes it to BackStackRestoreConsumer, while errors go to
 * ErrorLoggingConsumer.
 */
package app.navigation.fragments;

import app.data.LazySupplier;
import app.data.Result2;
import app.util.SafeRunnable;

public class NavigationTask extends SafeRunnable {
    public final LazySupplier<Result2<androidx.fragment.app.FragmentManager>> source;
    public final int targetId;

    public NavigationTask(final int targetId,
                          final LazySupplier<Result2<androidx.fragment.app.FragmentManager>> source) {
        this.source = source;
        this.targetId = targetId;
    }

    @Override
    public void execute() {
        // The manager is resolved only now, so the source reflects state at run time.
        source.get()
                .onError(new ErrorLoggingConsumer(this))
                .ifPresent(new BackStackRestoreConsumer(this))
                .subscribe();
    }
}
