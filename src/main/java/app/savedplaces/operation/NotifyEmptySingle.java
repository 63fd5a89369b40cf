package app.savedplaces.operation;

import java.util.Collections;

import app.core.Location2;

/**
 * An empty result handler.
 * This handles the case that the operation didn't expect results.
 */
public final class NotifyEmptySingle implements Runnable {

    public final SingleFolderOperation owner;

    public NotifyEmptySingle(SingleFolderOperation owner) {
        this.owner = owner;
    }

    /**
     * Success with an empty list, not null, and nothing to release.
     */
    @Override
    public void run() {
        owner.listener.onResult(true, Collections.<Location2>emptyList());
    }
}
