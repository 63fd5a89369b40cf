/*
 * Represents one queued map region update for MapUpdateController. The controller reads
 * getMapRegionId to look the region up in the map management task, and calls downloadUpdate in
 * only one branch of its update-state switch. RegularUpdate is the concrete form shown here, and
 * its value equality lets the queue skip duplicates.
 */
package app.nornelix;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;

import java.util.Objects;

/** Describes currently downloading or pending for download update. */
public abstract class PendingUpdate {
    public PendingUpdate() {}

    /** Performs update defined by this class on given {@link UpdateInfo}. */
    public abstract void downloadUpdate(MapManagementTask mapManagementTask, UpdateInfo updateInfo);

    /** Identifies map related to this update. */
    public abstract RegionProductId getMapRegionId();

    /** Regular update of a single map region. */
    public static final class RegularUpdate extends PendingUpdate {
        public final RegionProductId mapRegionId;

        public RegularUpdate(RegionProductId mapRegionId) {
            super();
            this.mapRegionId = mapRegionId;
        }

        @Override
        public void downloadUpdate(MapManagementTask mapManagementTask, UpdateInfo updateInfo) {
            // Passes the update info to the task's renameMap.
            // MapUpdateController.processNextUpdate supplies both the task and the info.
            mapManagementTask.renameMap(updateInfo);
        }

        @Override
        public RegionProductId getMapRegionId() {
            return mapRegionId;
        }

        @Override
        public boolean equals(Object other) {
            // Two RegularUpdates are equal when their region ids are equal, and two null ids also
            // count as equal. UpdateRegionsListener.setRegions relies on this in distinct() and
            // contains() to skip regions that are already queued.
            if (this != other) {
                if (other instanceof RegularUpdate) {
                    RegularUpdate update = (RegularUpdate) other;
                    if (Objects.equals(mapRegionId, update.mapRegionId)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            RegionProductId mapRegionId = this.mapRegionId;
            // Kept consistent with equals: a null region id hashes to 0.
            return mapRegionId != null ? mapRegionId.hashCode() : 0;
        }

        @Override
        public String toString() {
            return new StringBuilder("RegularUpdate(mapRegionId=").append(mapRegionId).append(")").toString();
        }
    }
}
