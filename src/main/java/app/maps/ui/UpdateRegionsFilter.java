package app.maps.ui;

import com.obsatro.navui.mapkit.UpdateRegionsTask;

import app.map.update.Product;
import app.map.update.UpdateInfo;
import kotlin.jvm.functions.Function1;

/**
 * Filter the regions to those that need no further action: up to date, being downloaded or
 * installed, or already queued in the update task.
 */
public final class UpdateRegionsFilter implements Function1<Product, Boolean> {

    /** Task holding the regions queued for update. */
    public final UpdateRegionsTask updateRegionsTask;

    /** Construct the filter. */
    public UpdateRegionsFilter(UpdateRegionsTask updateRegionsTask) { this.updateRegionsTask = updateRegionsTask; }

    /**
     * TRUE means the region is left out of any further update request. Either its state already
     * covers it or its id is queued in the task. FALSE means it still needs queuing.
     */
    @Override
    public final Boolean invoke(Product mapRegion) {
        if (mapRegion.getUpdateInfo().getState() == UpdateInfo.UpdateState.NO_UPDATE_AVAILABLE ||
                mapRegion.getUpdateInfo().getState() == UpdateInfo.UpdateState.DOWNLOADING ||
                mapRegion.getUpdateInfo().getState() == UpdateInfo.UpdateState.DOWNLOADED ||
                mapRegion.getUpdateInfo().getState() == UpdateInfo.UpdateState.INSTALLING) {
            return Boolean.TRUE;
        } else if (updateRegionsTask.getRegions().contains(mapRegion.getId())) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }
}
