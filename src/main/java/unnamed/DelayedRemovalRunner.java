/*
 * Undoes one of two registrations held by a CameraWarningLauncher, picked by id. Id 0 removes its
 * gpsListener from guidanceTask, and id 1 removes refreshRunnable callbacks from its handler.
 */
package unnamed;

import app.flow.CameraWarningLauncher;
import app.util.Action;

public final class DelayedRemovalRunner implements Action {
    public final int id;
    public final Object target;

    public DelayedRemovalRunner(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.util.Action
    public final void execute() {
        int i = this.id;
        if (i == 0) {
            CameraWarningLauncher cameraWarningLauncher = (CameraWarningLauncher) this.target;
            cameraWarningLauncher.guidanceTask.removeSourceHandler(cameraWarningLauncher.gpsListener);
        } else if (i != 1) {
            // Any id other than 0 or 1 throws a NullPointerException.
            throw null;
        } else {
            CameraWarningLauncher cameraWarningLauncher = (CameraWarningLauncher) this.target;
            cameraWarningLauncher.handler.removeCallbacks(cameraWarningLauncher.refreshRunnable);
        }
    }
}
