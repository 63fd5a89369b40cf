/*
 * Immutable value that pairs the update infos produced by a catalog stage with the result code of
 * its request, with equality based on both fields.
 */
package app.map.update.packages;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.SigMapUpdateInfo;

import app.support.Log2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StageResult {

    public final MapManagementTask.MapUpdateResult error;

    public final List<SigMapUpdateInfo> updates;

    public StageResult( final List<SigMapUpdateInfo> updates, final MapManagementTask.MapUpdateResult error) {
        this.updates = updates;
        this.error = error;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof StageResult) {
                StageResult other = (StageResult) o;
                // Intrinsics.areEqual treats two nulls as equal, so results with a null list or a
                // null code still compare field by field.
                if (Intrinsics.areEqual(updates, other.updates) && Intrinsics.areEqual(error, other.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<SigMapUpdateInfo> updates = this.updates;
        // Combines the fields with the usual multiplier of 31, using 0 for a null field, which
        // keeps hashCode consistent with equals. For example, a list hash of 2 and a code hash of
        // 5 give 2*31+5 = 67.
        int hash = (updates != null ? updates.hashCode() : 0) * 31;
        MapManagementTask.MapUpdateResult error = this.error;
        return hash + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return Log2.newBuilder("StageResult(updates=").append(updates).append(", error=").append(error).append(")").toString();
    }

}
