/*
 * Moves the controller's sync state out of INITIALIZING once a sync task reports completion.
 * Without the database check it goes straight to READY. With the check, it counts rows in the
 * SearchItem table. An empty table starts a full ItemSyncTask, whose InitializingToReady callback
 * later sets READY. A non-empty table moves the state to SYNCHRONIZING and calls
 * startSynchronization.
 */
package app.contacts.search.sync;

import android.database.Cursor;
import android.database.SQLException;

import app.search.db.SearchItemStore;

public final class InitializeCheckTask implements SyncTask.SyncCallback {
    public final ContactsSearchController manager;
    public final boolean checkDatabase;

    public InitializeCheckTask(final ContactsSearchController manager, final boolean checkDatabase) {
        this.manager = manager;
        this.checkDatabase = checkDatabase;
    }

    @Override
    public final void onFinished() {
        // Acts only while the state is still INITIALIZING; in any other state the callback does
        // nothing.
        if (manager.state.isCurrent(ContactsSearchController.SyncState.INITIALIZING)) {
            if (!checkDatabase) {
                manager.state.transition(ContactsSearchController.SyncState.INITIALIZING,
                        ContactsSearchController.SyncState.READY);
            } else {
                boolean empty = false;
                final Cursor cursor = ((SearchItemStore) manager.searchIndex).database
                        .rawQuery("SELECT COUNT(*) FROM SearchItem", null);
                try {
                    cursor.moveToFirst();
                    // If the query throws SQLException, empty stays false, so a failed count takes
                    // the SYNCHRONIZING path rather than a full resync.
                    empty = cursor.getInt(0) == 0;
                } catch (final SQLException e) {
                    // treated as not empty
                } finally {
                    cursor.close();
                }
                if (empty) {
                    new ItemSyncTask(manager).start(new InitializingToReady(manager));

                } else {
                    manager.state.transition(ContactsSearchController.SyncState.INITIALIZING,
                            ContactsSearchController.SyncState.SYNCHRONIZING);
                    manager.startSynchronization();
                }
            }
        }
    }

}
