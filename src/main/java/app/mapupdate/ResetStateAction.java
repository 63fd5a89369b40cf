/*
 * When executed, sets the manager's `mapTask` back to empty; it holds the manager passed to it.
 */
package app.mapupdate;

import app.data.Maybe;
import app.util.Action;

final class ResetStateAction implements Action {

    private final RegionUpdateManager manager;

    public ResetStateAction(RegionUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.mapTask = Maybe.NOTHING;
    }
}
