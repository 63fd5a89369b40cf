/*
 * Progress listener that, on each progress report, cancels the confirmDialog handle of the
 * LongDistanceEvRouteScreen in target if one is set. Case 0 then asks the screen to replan the
 * route, and case 1 stops after the cancel. A null task handle throws through Kotlin's parameter
 * check.
 */
package unnamed;

import app.search.screen.LongDistanceEvRouteScreen;
import app.task2.TaskHandle;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCancelListener implements TaskHandle.TaskProgressListener {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onTaskProgress(TaskHandle taskHandle, int progress) {
        int index = this.caseIndex;
        if (index != 0) {
            if (index != 1) {
                // Any caseIndex other than 0 or 1 throws a NullPointerException.
                throw null;
            } else if (taskHandle != null) {
                TaskHandle confirmDialog = ((LongDistanceEvRouteScreen) this.target).confirmDialog;
                if (confirmDialog != null) {
                    confirmDialog.cancel();
                }
            } else {
                Intrinsics.checkNotNullParameter(taskHandle, "<anonymous parameter 0>");
                throw null;
            }
        } else if (taskHandle != null) {
            // A null confirmDialog just skips the cancel. replanRoute still runs afterwards in
            // case 0.
            TaskHandle confirmDialog = ((LongDistanceEvRouteScreen) this.target).confirmDialog;
            if (confirmDialog != null) {
                confirmDialog.cancel();
            }
            ((LongDistanceEvRouteScreen) this.target).replanRoute();
        } else {
            Intrinsics.checkNotNullParameter(taskHandle, "<anonymous parameter 0>");
            throw null;
        }
    }

    public TaskCancelListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
