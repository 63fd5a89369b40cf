package app.tasks;

import com.obsatro.navui.mapkit.GetUpdatableRelevantRegionsTask;

import app.braremex.ext.BrareMexException;
import app.braremex.ext.BrareMexFailure;
import app.braremex.ext.UpdateKinds;
import app.braremex.ext.UpdateTags;
import app.core.value.RouteTask;
import app.map.events.MapManagerCoordinator;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.regions2.RouteSearchParameters;
import app.regions2.SearchRadiusParameters;
import app.route.manager.MapManagementController;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the regions that an automatic map update may fetch: the installed update regions of the
 * active map, as the map update manager holds them. The manager keeps no region extents, so the
 * radius around the position and the route of a request do not narrow the answer.
 */
public class GetUpdatableRelevantRegionsTaskImpl extends BaseTask implements GetUpdatableRelevantRegionsTask {

    public final MapManagementController mapManager;

    public GetUpdatableRelevantRegionsTaskImpl(TaskContext context) {
        super(context);
        mapManager = ((MapManagerCoordinator) context.taskRegistry).getManager(MapManagementController.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void requestUpdatableRegions(UpdateTags updateStatus, GetUpdatableRelevantRegionsTask.Callback2<BrareMexFailure> callback) {
        final List<RegionProductId> regions = getInstalledRegions();
        postRunnable(() -> callback.onRegionsLoaded(regions), callback);
    }

    @Override
    public void requestRelevantRegions(UpdateKinds updateKinds, GetUpdatableRelevantRegionsTask.Callback2<BrareMexException> callback) {
        final List<RegionProductId> regions = getInstalledRegions();
        postRunnable(() -> callback.onRegionsLoaded(regions), callback);
    }

    /** A new radius search around the position; callers may widen it before the request. */
    @Override
    public UpdateTags.UpdateTag getUpdateStatus() {
        return new SearchRadiusParameters.Builder();
    }

    @Override
    public UpdateKinds.UpdateKind getRegionState(RouteTask task) {
        return new RouteSearchParameters.Builder();
    }

    /** Empty until the manager has loaded the active map's regions. */
    public final List<RegionProductId> getInstalledRegions() {
        final List<RegionProductId> ids = new ArrayList<>();
        final CategorizedMapRegions regions = (CategorizedMapRegions) mapManager.getStatus();
        if (regions != null) {
            for (Product region : regions.installedRegions) {
                ids.add(region.getId());
            }
        }
        return ids;
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.GetUpdatableRelevantRegionsTask";
    }
}
