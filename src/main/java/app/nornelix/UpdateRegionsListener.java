/*
 * Handles region update requests by editing the queue of the MapUpdateController that the owning
 * UpdatesQueueLifecycleController holds at that moment. It also reports the queue's state from
 * that same controller. The controller is read fresh on every call, so before the context is ready
 * or after it is lost, requests are dropped and queries report an empty queue with no current
 * region. setRegions always ends by asking the controller to process the next update;
 * setUpdatableRegions does so only when it stops the current one.
 */
package app.nornelix;

import com.obsatro.navui.mapkit.UpdateRegionsTask;

import app.map.update.Product;
import app.map.update.RegionProductId;
import app.maps.ui.MapManagementUtils;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * {@link UpdateRegionsTask} implementation which forwards region requests to the
 * {@link MapUpdateController} of the {@link UpdatesQueueLifecycleController}.
 */
public final class UpdateRegionsListener implements UpdateRegionsTask {
    public boolean paused;
    public final UpdatesQueueLifecycleController controller;

    public UpdateRegionsListener(UpdatesQueueLifecycleController updatesQueueLifecycleController) {
        controller = updatesQueueLifecycleController;
    }

    @Override
    public void configureMsc(boolean paused, String tagName) {
        this.paused = paused;
    }

    @Override
    public void setRegions(List<RegionProductId> mapRegionIds) {
        if (paused) {
            CollectionsKt.joinToString(mapRegionIds, ", ", "", "", -1, "...", null);
        }
        // Null before the task context is ready and after it is lost. The request is then ignored,
        // not kept for later.
        MapUpdateController updatesController = controller.controller;
        if (updatesController != null) {
            if (DebugFlags.DEBUG_QUEUE_CHANGES) {
                CollectionsKt.joinToString(mapRegionIds, ", ", "", "", -1, "...", null);
            }
            List<PendingUpdate> pendingUpdates = updatesController.pendingUpdates;
            List<RegionProductId> newRegionIds = new ArrayList<>();
            // Leaves out ids equal to the region being updated right now, checked against the live
            // currentUpdate.
            for (RegionProductId regionId : mapRegionIds) {
                PendingUpdate current = updatesController.currentUpdate;
                if (!Objects.equals(current != null ? current.getMapRegionId() : null, regionId)) {
                    newRegionIds.add(regionId);
                }
            }
            List<PendingUpdate> newUpdates = new ArrayList<>(newRegionIds.size());
            for (RegionProductId regionId : newRegionIds) {
                newUpdates.add(new PendingUpdate.RegularUpdate(regionId));
            }
            // Example: current A, pending [B], request [A, B, C, C]. The loop above keeps [B, C,
            // C], distinct gives [B, C], and B is already pending, so only C is added and the
            // queue becomes [B, C].
            Iterable<PendingUpdate> distinctUpdates = CollectionsKt.distinct(newUpdates);
            List<PendingUpdate> updatesToAdd = new ArrayList<>();
            for (PendingUpdate update : distinctUpdates) {
                if (!updatesController.pendingUpdates.contains(update)
                        && !Objects.equals(update, updatesController.currentUpdate)) {
                    updatesToAdd.add(update);
                }
            }
            // New updates go to the end in request order. processNextUpdate then starts one if
            // none is current, and does nothing while the controller is suspended.
            pendingUpdates.addAll(updatesToAdd);
            updatesController.logPendingUpdates();
            updatesController.processNextUpdate();
        }
    }

    @Override
    public void setUpdatableRegions(List<RegionProductId> mapRegionIds) {
        if (paused) {
            CollectionsKt.joinToString(mapRegionIds, ", ", "", "", -1, "...", null);
        }
        MapUpdateController updatesController = controller.controller;
        if (updatesController != null) {
            if (DebugFlags.DEBUG_QUEUE_CHANGES) {
                CollectionsKt.joinToString(mapRegionIds, ", ", "", "", -1, "...", null);
            }
            // Removes every queued update whose region is listed, and keeps the rest in their
            // order.
            CollectionsKt.removeAll(updatesController.pendingUpdates, new RegionIdFilter(mapRegionIds));
            PendingUpdate current = updatesController.currentUpdate;
            if (current != null) {
                RegionProductId regionId = current.getMapRegionId();
                // A listed current region is stopped too: its maps are cancelled in the task when
                // the region can be found, and the controller moves on to the next queued update.
                if (mapRegionIds.contains(regionId)) {
                    Product region = MapManagementUtils.findRegion(updatesController.mapManagementTask, regionId);
                    if (region != null) {
                        updatesController.mapManagementTask.cancelMaps(java.util.Collections.singletonList(region.getUpdateInfo()));
                    }
                    updatesController.currentUpdate = null;
                    updatesController.processNextUpdate();
                }
            }
        }
    }

    @Override
    public int getRegionCount() {
        // Queued regions plus the current one. For example, two queued and one current gives 3.
        return getRegions().size() + (getCurrentRegion() != null ? 1 : 0);
    }

    @Override
    public RegionProductId getCurrentRegion() {
        MapUpdateController updatesController = controller.controller;
        RegionProductId regionId = null;
        if (updatesController != null) {
            PendingUpdate current = updatesController.currentUpdate;
            if (current != null) {
                regionId = current.getMapRegionId();
            }
        }
        return regionId;
    }

    @Override
    public List<RegionProductId> getRegions() {
        // Builds a new list of ids in queue order on each call, without the current region.
        MapUpdateController updatesController = this.controller.controller;
        List<RegionProductId> regions;
        if (updatesController != null) {
            List<PendingUpdate> pendingUpdates = updatesController.pendingUpdates;
            List<RegionProductId> regionIds = new ArrayList<>(pendingUpdates.size());
            regions = regionIds;
            for (PendingUpdate update : pendingUpdates) {
                regionIds.add(update.getMapRegionId());
            }
        } else {
            regions = Collections.emptyList();
        }
        return regions;
    }

    @Override
    public boolean isUpdateAvailable() {
        MapUpdateController updatesController = controller.controller;
        // Reports the controller's suspended flag. MapUpdateController.handleUpdateError sets it
        // for NO_STORAGE_SPACE with a paused download, and the refresh listener clears it.
        return updatesController != null ? updatesController.suspended : false;
    }

    @Override
    public boolean isDownloading() {
        // True when work is queued or current and the controller is not suspended; with no
        // controller this is false.
        return (!getRegions().isEmpty() || getCurrentRegion() != null) && !isUpdateAvailable();
    }

    /**
     * Holds nothing of its own to release.
     */
    @Override
    public void execute() {}

    @Override
    public String getMscTagName() {
        return "UpdateRegionsTask";
    }
}
