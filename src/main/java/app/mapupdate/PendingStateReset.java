/*
 * Action that clears the manager's routeHolder by replacing it with Maybe.NOTHING whenever execute
 * runs.
 */
package app.mapupdate;

import app.data.Maybe;
import app.util.Action;

public final class PendingStateReset implements Action {
    public final RegionUpdateManager manager;

    @Override // app.util.Action
    public final void execute() {
        manager.routeHolder = Maybe.NOTHING;
    }

    public PendingStateReset(RegionUpdateManager manager) {
        this.manager = manager;
    }
}
