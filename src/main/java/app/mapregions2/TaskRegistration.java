/*
 * Action that detaches one listener from a MapManagementTask when executed: kind 0 removes a
 * download listener, kind 1 an update listener. RegionFilter.start builds one of each and tracks
 * them so executing its registry removes both.
 */
package app.mapregions2;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;

public final class TaskRegistration implements Action {
    public final Object task;
    public final Object listener;
    public final int kind;

    @Override
    public final void execute() {
        // task and listener are cast according to kind, so a pair that does not match its kind
        // throws ClassCastException.
        switch(this.kind) {
            case 0:
                ((MapManagementTask)this.task).removeDownloadListener((RegionFilter.MapRegionListener)this.listener);
                break;
            case 1:
                ((MapManagementTask)this.task).removeUpdateListener((RegionFilter.MapTaskListener)this.listener);
                break;
            default:
                // Any other kind reaches throw null, which throws a NullPointerException.
                throw null;
        }

    }

    public TaskRegistration(int kind, Object task, Object listener) {

        this.kind =kind;
        this.task = task;
        this.listener = listener;
    }
}
