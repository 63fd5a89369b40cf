/*
 * Makes sure a shared ActionStats instance exists, then enables its logging flag. The instance is
 * held only through a WeakReference, so it can be collected once nothing else references it, and a
 * later run then creates a fresh one.
 */
package app.screen;

import java.lang.ref.WeakReference;

import app.util.ActionStats;

public final class SingletonInitTask implements Runnable {
    public final SystemManager app;

    public SingletonInitTask(SystemManager app) {
        this.app = app;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = ActionStats.loggingEnabled;
        // Create the shared instance only if none is alive
        synchronized (ActionStats.class) {
            // Checking inside the class lock keeps two concurrent runs from each creating an
            // instance; ActionStats.instance itself must already be non-null.
            if (ActionStats.instance.get() == null) {
                ActionStats stats = new ActionStats();
                ActionStats.instance = new WeakReference<>(stats);
            }
        }
        // Set after the lock, on every run, whether or not a new instance was made.
        ActionStats.loggingEnabled = true;
    }
}
