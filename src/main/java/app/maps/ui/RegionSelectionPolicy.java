package app.maps.ui;

import com.obsatro.navui.mapkit.UpdateRegionsTask;

import app.core.TaskContext;
import app.map.update.UpdateNode;
import app.mapregion.handler.RegionUpdateHandler;
import app.install.filter.RegionStatusFilter;
import app.install.filter.SingleItemFilter;
import app.settings.PreferenceStore;
import app.util.Action;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RegionSelectionPolicy implements RegionUpdateHandler {

    public final PreferenceStore systemSettings;

    public UpdateRegionsTask updateTask;

    public RegionSelectionPolicy(PreferenceStore systemSettings) {
        this.systemSettings = systemSettings;
    }

    /**
     * Runs the update task, if any, and drops it.
     */
    @Override
    public void clear() {
        // Runs the task before dropping it; calling clear again with no task does nothing.
        final Action task = this.updateTask;
        if (task != null) {
            task.execute();
        }
        this.updateTask = null;
    }

    /**
     * Looks up the update task from the given task kit.
     */
    @Override
    public void start(TaskContext taskKit) {
        updateTask = taskKit.getService(UpdateRegionsTask.class);
    }

    /**
     * Returns {@code true} if the provided region passes the status check and, when leaf regions
     * are hidden, the check against all regions; otherwise {@code false}.
     *
     * @param region      The region to check.
     * @param allRegions  The regions to check against.
     */
    @Override
    public boolean isRelevant(UpdateNode region, List<? extends UpdateNode> allRegions) {
        // When the setting is absent, leaf regions are shown and the single-item check is skipped.
        boolean edgeRegion = !systemSettings.getBoolean("com.obsatro.navui.setting.feature.iq_maps.HideLeafRegions", false);

        UpdateRegionsTask task = updateTask;

        // The status check runs against the task as it is now, which may be null before start or
        // after clear.
        return CollectionsKt.all(region.getProductSet(), new RegionStatusFilter(region,task))
                && (edgeRegion || CollectionsKt.any(region.getProductSet(), new SingleItemFilter(allRegions)));
    }
}
