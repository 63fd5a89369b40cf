/*
 * Sync callback that moves the controller's state from SYNCHRONIZING to READY once its task
 * finishes; it takes no other action.
 */
package app.contacts.search.sync;

public final class SynchronizingToReady implements SyncTask.SyncCallback {
    public final ContactsSearchController manager;

    public SynchronizingToReady(final ContactsSearchController manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinished() {
        manager.state.transition(ContactsSearchController.SyncState.SYNCHRONIZING,
                ContactsSearchController.SyncState.READY);
    }

}
