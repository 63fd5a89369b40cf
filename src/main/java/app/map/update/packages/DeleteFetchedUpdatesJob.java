/*
 * A pipeline stage that deletes fetched update packages for a list of regions, one region at a
 * time. execute starts at deleteIndex 0. Each deletion's callback stores the converted result in
 * results, advances deleteIndex, and then either starts the next deletion or delivers the whole
 * map. Under the handler's peerLock, each request is registered in the handler's callback table
 * under a fresh sequence id before the peer call is made. When there is no peer, the callback runs
 * immediately with a fixed result.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskException;
import app.map.update.RegionProductId;
import app.mapupdate.job.RegionCallbackRequest;
import app.mapupdate2.ProductRegion;
import app.plate.parse.PipelineStage;
import app.reflection.ErrorCodeException;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeleteFetchedUpdatesJob extends PipelineStage<Void, Map<RegionProductId, MapManagementTask.MapUpdateResult>, Void> {
    public final MapUpdateHandler mapUpdateHandler;
    public final List<RegionProductId> mapRegionIds;
    /**
     * Index of the region now being deleted; it is advanced only inside the result callback.
     */
    public int deleteIndex;
    /**
     * Results in region order, one entry per region that has completed.
     */
    public Map<RegionProductId, MapManagementTask.MapUpdateResult> results = new LinkedHashMap<>();

    @Override
    public void execute() {
        // mapRegionIds must not be empty, because deleteNext reads element 0 straight away.
        this.deleteNext();
    }

    @Override
    public boolean isRecoverable(Void input) {
        return true;
    }

    @Override
    public void onCancel() {

    }

    public DeleteFetchedUpdatesJob(MapUpdateHandler mapUpdateHandler, List<RegionProductId> mapRegionIdentifier) {
        Intrinsics.checkNotNullParameter(mapUpdateHandler, "mapUpdateHandler");
        Intrinsics.checkNotNullParameter(mapRegionIdentifier, "mapRegionIdentifier");
        this.mapUpdateHandler = mapUpdateHandler;
        this.mapRegionIds = mapRegionIdentifier;
    }

    /**
     * Starts the deletion for the region at deleteIndex; the chain continues from the callback,
     * not from a loop here.
     */
    public final void deleteNext() {
        if (DebugFlags.DEBUG_UI) {
            StringBuilder sb = new StringBuilder();
            sb.append("Deleting fetched update packages for ");
            sb.append(this.mapRegionIds.get(this.deleteIndex));
            sb.append('.');
            sb.toString();
        }
        MapUpdateHandler mapUpdateHandler = this.mapUpdateHandler;
        RegionProductId region = this.mapRegionIds.get(this.deleteIndex);
        // Called once per region. Example with three regions: the results at indexes 0 and 1 each
        // start the next deletion, and the third delivers a map with three entries.
        MapUpdateHandler.UpdateResultCallback callback = new MapUpdateHandler.UpdateResultCallback() {
            @Override
            public final void onResult(RegionProductId regionProductId, short result) {
                Intrinsics.checkNotNullParameter(regionProductId, "mapRegionId");
                if (DebugFlags.DEBUG_UI) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Deleting fetched updates for [");
                    sb.append(regionProductId);
                    sb.append("] completed with result ");
                    sb.append((int) result);
                    sb.append('.');
                    sb.toString();
                }
                Map<RegionProductId, MapManagementTask.MapUpdateResult> map = DeleteFetchedUpdatesJob.this.results;
                // The raw short code from the handler is converted into a task result before it is
                // stored.
                MapManagementTask.MapUpdateResult error = MapUpdateHandler.toTaskResult(result);
                Intrinsics.checkNotNullExpressionValue(error, "MapUpdateHandler.getMapUpdateErrorFrom(result)");
                map.put(regionProductId, error);
                DeleteFetchedUpdatesJob job = DeleteFetchedUpdatesJob.this;
                if (++job.deleteIndex < job.mapRegionIds.size()) {
                    job.deleteNext();
                } else {
                    job.deliver(job.results, null);
                }
            }
        };
        try {
            // When there is no peer, the callback calls deleteNext synchronously, so the calls
            // nest while the lock is held. This works because Java monitors are reentrant.
            synchronized (mapUpdateHandler.peerLock) {
                // If the handler is not ready nothing can be sent and no callback would come, so
                // the region gets a connection failure and the stage goes on.
                if (mapUpdateHandler.hasPeer()) {
                    int requestId = (int) mapUpdateHandler.nextSequence();
                    RegionCallbackRequest request = new RegionCallbackRequest(region, callback);
                    // The request is registered before the peer call is made, so the reply for
                    // this id finds its callback.
                    mapUpdateHandler.callbacks.store(requestId, request, request);
                    mapUpdateHandler.peer.DeleteUpdatePackages(requestId, new ProductRegion(region.productId, Integer.valueOf(region.regionId)), 1);
                } else {
                    callback.onResult(region, (short) 12);
                }
                return;
            }
        } catch (ErrorCodeException exception) {
            // Handler errors surface as a TaskException.
            throw new TaskException(exception);
        }
    }
}
