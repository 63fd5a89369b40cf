/*
 * Shuts the controller's sync work down. It cancels every registered sync task, waits for each
 * task's thread to end, and finally closes the search index's database helper if an index is set.
 */
package app.contacts.search.sync;

import app.search.db.SearchItemStore;

import java.util.Collections;
import java.util.Set;

public final class ShutdownTask implements Runnable {
    public final ContactsSearchController manager;

    public ShutdownTask(final ContactsSearchController manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        final Set<SyncTask> snapshot = Collections.unmodifiableSet(manager.tasks);
        for (final SyncTask task : snapshot) {
            task.cancel();
        }
        // All tasks are cancelled before any join, so they wind down together; an interrupted join
        // is ignored and the next thread is awaited.
        for (final SyncTask task : snapshot) {
            final Thread thread = task.thread;
            if (null != thread) {
                try {
                    thread.join();
                } catch (final InterruptedException e) {
                    // ignored
                }
            }
        }
        if (manager.searchIndex != null) {
            ((SearchItemStore) manager.searchIndex).helper.close();
        }
    }
}
