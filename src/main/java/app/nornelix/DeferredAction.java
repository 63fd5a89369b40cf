/*
 * Undoes one listener registration on a MapUpdateController's map management task.
 * MapUpdateController's first constructor creates one of these for each listener it adds, with
 * kind 0, 1 or 2, and tracks it in its lifecycle registry.
 */
package app.nornelix;

import app.util.Action;

/** Removes a listener that {@link MapUpdateController} registered at the map management task. */
public final class DeferredAction implements Action {
    /** 0: install listener, 1: download listener, 2: refresh listener. */
    public final int kind;
    /**
     * Held as Object and cast to MapUpdateController in execute, so the task field is read when
     * the listener is removed, not when this object is built.
     */
    public final Object controller;
    public final Object listener;

    @Override
    public final void execute() {
        int kind = this.kind;
        // Kind selects both the remove method and the listener type the stored object is cast to.
        // A kind outside 0 to 2 reaches throw null, which throws a NullPointerException.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                ((MapUpdateController) controller).mapManagementTask
                        .removeRefreshListener((MapUpdateController.RefreshListener) listener);
                return;
            }
            ((MapUpdateController) controller).mapManagementTask
                    .removeDownloadListener((MapUpdateController.DownloadListener) listener);
            return;
        }
        ((MapUpdateController) controller).mapManagementTask
                .removeInstallListener((MapUpdateController.InstallListener) listener);
    }

    public DeferredAction(int kind, Object controller, Object listener) {
        this.kind = kind;
        this.controller = controller;
        this.listener = listener;
    }
}
