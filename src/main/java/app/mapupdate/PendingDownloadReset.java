/*
 * Action that clears the manager's regionsHolder by setting it to Maybe.NOTHING, so any held
 * region value is dropped when it runs.
 */
package app.mapupdate;

import app.data.Maybe;
import app.util.Action;

public final class PendingDownloadReset implements Action {
    public final RegionUpdateManager manager;

    @Override // app.util.Action
    public final void execute() {
        manager.regionsHolder = Maybe.NOTHING;
    }

    public PendingDownloadReset(RegionUpdateManager manager) {
        this.manager = manager;
    }
}
