/*
 * When executed, sets the manager's `stateHolder` back to empty; it holds the manager passed to
 * it.
 */
package app.mapupdate;

import app.data.Maybe;
import app.util.Action;

final class ResetUpdatesAction implements Action {

    private final RegionUpdateManager manager;

    ResetUpdatesAction(RegionUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.stateHolder = Maybe.NOTHING;
    }
}
