package unnamed;

import app.nav.ui.ReorderWaypointsController;
import app.map.v2.MapInputControl;
import app.util.Action;

import kotlin.jvm.internal.Intrinsics;

/**
 * caseIndex picks one release step on a ReorderWaypointsController: 0 releases its current
 * position task, 1 and 2 remove the planning state source from the route planning task (modify
 * and options listener), 3 drops the map item selection listener.
 */
public final class PositionTaskRunner implements Action {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void execute() {
        ReorderWaypointsController controller = (ReorderWaypointsController) this.target;
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                // Undoes the modify-listener registration of the planning state source.
                controller.routePlanningTask.removeModifyListener(controller.reorderWaypointsPlanningStateSource);
                return;
            } else if (i == 2) {
                // Undoes the options-listener registration of the planning state source.
                controller.routePlanningTask.removeOptionsListener(controller.reorderWaypointsPlanningStateSource);
                return;
            } else if (i == 3) {
                MapInputControl mapInputControl = (MapInputControl) controller.mapRenderer.getGestureHandler();
                mapInputControl.removeMapItemSelectionListener2(controller);
                return;
            }
            throw null;
        }
        // currentPositionTask must be set before case 0 runs, otherwise an uninitialized property
        // exception is thrown.
        Action action = controller.currentPositionTask;
        if (action != null) {
            action.execute();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentPositionTask");
            throw null;
        }
    }

    public PositionTaskRunner(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
