package unnamed;

import app.nav.ui.ReorderWaypointsController;
import app.map.v2.MapInputControl;
import app.navigation.client.util.Action;

import kotlin.jvm.internal.Intrinsics;

/**
 * caseIndex picks one action on a ReorderWaypointsController: 0 runs the current position task, 1
 * registers the planning state source, 2 unregisters it, 3 drops the map item selection listener.
 */
public final class PositionTaskRunner implements Action {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void execute() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Case 2 undoes case 1 and should pair with it on the same task and source.
                    ReorderWaypointsController.getRoutePlanningTask((ReorderWaypointsController) this.target).unregister(ReorderWaypointsController.getPlanningStateSource((ReorderWaypointsController) this.target));
                    return;
                } else if (i == 3) {
                    MapInputControl mapInputControl = (MapInputControl) ((ReorderWaypointsController) this.target).mapRenderer.getGestures();
                    ReorderWaypointsController reorderWaypointsController = (ReorderWaypointsController) this.target;
                    mapInputControl.removeMapItemSelectionListener2(reorderWaypointsController);
                    return;
                }
                throw null;
            }
            ReorderWaypointsController.getRoutePlanningTask((ReorderWaypointsController) this.target).register(ReorderWaypointsController.getPlanningStateSource((ReorderWaypointsController) this.target));
            return;
        }
        // currentPositionTask must be set before case 0 runs, otherwise an uninitialized property
        // exception is thrown.
        Action action = ((ReorderWaypointsController) this.target).currentPositionTask;
        if (action != null) {
            action.execute();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentPositionTask");
            throw null;
        }
    }

    public PositionTaskRunner(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
