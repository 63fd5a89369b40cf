/*
 * Error callback that passes each map update failure to the presenter's warning display, and turns
 * off sorting when no updates are available.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.DebugFlags;

public final class MapManagementErrorListener implements MapErrorTracker.MapErrorListener {
    public final NorneLixPresenter model;

    @Override
    public final void onError(MapManagementTask.MapUpdateResult mapUpdateResult) {
        NorneLixPresenter norneLixPresenter = this.model;
        if (DebugFlags.DEBUG_ERRORS) {
            String message = "onMapmanagementError " + mapUpdateResult;
        }
        // The warning is shown for every result; only UPDATES_NOT_AVAILABLE also clears sortable.
        norneLixPresenter.showWarningMessage(mapUpdateResult);
        if (mapUpdateResult == MapManagementTask.MapUpdateResult.UPDATES_NOT_AVAILABLE) {
            norneLixPresenter.sortable = false;
        }
    }

    public MapManagementErrorListener(NorneLixPresenter norneLixPresenter) {
        this.model = norneLixPresenter;
    }
}
