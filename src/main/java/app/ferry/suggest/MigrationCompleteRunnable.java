/*
 * Rx Action that, when run, tells the owning hook to show the update-regions screen.
 */
package app.ferry.suggest;

import io.reactivex.functions.Action;

public final class MigrationCompleteRunnable implements Action {
    public final MapManagementHookRx owner;

    public MigrationCompleteRunnable(MapManagementHookRx mapManagementHookRx) {
        this.owner = mapManagementHookRx;
    }

    @Override
    public final void run() {
        MapManagementHookRx.showUpdateRegionsScreen(this.owner);
    }
}
