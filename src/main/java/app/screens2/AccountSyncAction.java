package app.screens2;

import app.data.ValueConsumer;
import app.sync.SyncService;

/**
 * Starts an account synchronisation on the sync kit it receives (used right after an account is
 * created).
 */
public final class AccountSyncAction implements ValueConsumer<SyncService> {

    public static final AccountSyncAction INSTANCE = new AccountSyncAction();

    @Override
    public void accept(final SyncService syncService) {
        syncService.requestSync();
    }
}
