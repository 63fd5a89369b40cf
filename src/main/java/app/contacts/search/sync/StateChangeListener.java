package app.contacts.search.sync;

public final class StateChangeListener {
    public final ContactsSearchController manager;

    public StateChangeListener(final ContactsSearchController manager) {
        this.manager = manager;
    }

    /**
     * The old state is ignored; only the state being entered matters.
     */
    public final void onStateChanged(final Enum oldState, final Enum newState) {
        // runs the pending search once the sync state with ordinal 3 is entered
        if (((ContactsSearchController.SyncState) newState).ordinal() == 3 && manager.handler != null) {
            // A pending search is run only once the controller has reached that state.
            manager.runSearch();
        }
    }

}
