/*
 * Applies an update-version value to the manager under stateLock, storing it in ndsRegion first. A
 * null or empty value allows map management and restarts updates. Any other text disallows
 * management, clears the state and sets the last status to UPDATES_NOT_AVAILABLE.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.screen.NavUtils;
import app.task.listener.MapUpdateListener;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class UpdateVersionHandler implements ValueConsumer<MapUpdateListener.TrafficTarget> {

    public final String updateVersion;

    public UpdateVersionHandler(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    @Override
    public final void accept(MapUpdateListener.TrafficTarget callback) {
        MapUpdateManagerImpl self = (MapUpdateManagerImpl) callback;
        synchronized (self.stateLock) {
            self.ndsRegion = updateVersion;
            if (NavUtils.isNullOrEmptyText(updateVersion)) {
                self.setManagementAllowed(true);
                self.restartUpdates();
            } else {
                self.setManagementAllowed(false);
                self.clearState();
                self.lastStatus = MapManagementTask.MapUpdateResult.UPDATES_NOT_AVAILABLE;
            }
        }
    }
}
