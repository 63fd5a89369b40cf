/*
 * Sync callback that moves the controller's state from INITIALIZING to READY when its task
 * finishes, used after an empty index is filled.
 */
package app.contacts.search.sync;

public final class InitializingToReady implements SyncTask.SyncCallback {
    public final ContactsSearchController manager;

    public InitializingToReady(final ContactsSearchController manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinished() {
        manager.state.transition(ContactsSearchController.SyncState.INITIALIZING,
                ContactsSearchController.SyncState.READY);
    }
}
