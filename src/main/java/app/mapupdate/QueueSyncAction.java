package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import java.util.List;

import app.util.Action;

/**
 * Singleton action. Running it only reads the update scope list.
 */
public final class QueueSyncAction implements Action {
    public static final QueueSyncAction INSTANCE = new QueueSyncAction();

    @Override // app.util.Action
    public final void execute() {
        // Only reads the scope list; the value is not used.
        List<BrareMexTask.RegionScope> scopes = BrareMexController.PRIORITY_ORDER;
    }
}
