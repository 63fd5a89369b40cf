/*
 * Wraps a MapUpdateBatchListener so that each batch-finished notification is handed to the owner's
 * postRunnable, with callbackLock as the token, instead of going straight to the delegate. The
 * posted lambda then passes the same package list and result on to the delegate.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

public final class ThreadedMapManagementListener implements MapManagementTask.MapUpdateBatchListener {
    public final MapManagementTaskImpl owner;
    public final MapManagementTask.MapUpdateBatchListener delegate;

    public ThreadedMapManagementListener(final MapManagementTaskImpl owner, final MapManagementTask.MapUpdateBatchListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onBatchFinished(final List packages, final MapManagementTask.MapUpdateResult result) {
        MapManagementTaskImpl owner = this.owner;
        final MapManagementTask.MapUpdateBatchListener delegate = this.delegate;
        owner.postRunnable(() -> delegate.onBatchFinished(packages, result), owner.callbackLock);
    }
}
