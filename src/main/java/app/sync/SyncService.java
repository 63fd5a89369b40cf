package app.sync;

import app.context.ObservableContext;

/**
 * Optional kit that synchronises the user's account data (MyDrive) with the cloud. Looked up
 * through the kit registry; when no kit is registered, nothing is synchronised.
 */
public interface SyncService extends ObservableContext {

    /**
     * Starts a synchronisation of the signed-in account's data.
     */
    void requestSync();
}
