/*
 * Tracks one package update job: its handle (-1 until the job is added), its lifecycle state, a
 * raw state code and the composite jobs that share it.
 */
package app.mapupdate.job;

import app.map.sigupdate.UpdatePackageId;

import java.util.ArrayList;
import java.util.List;

public final class PackageJob {

    public final UpdatePackageId packageId;
    public int jobHandle;
    public JobState state;
    public final List<CompositeJob> tasks;
    public int stateCode;

    public PackageJob(UpdatePackageId packageId) {
        this.packageId = packageId;
        this.jobHandle = -1;
        this.state = JobState.QUEUED;
        this.tasks = new ArrayList<>();
    }

    /**
     * True only for a RUNNING job whose composites are all canceled; a RUNNING job with no
     * composites also returns true, because the loop has nothing to reject.
     */
    public final boolean isReadyToFinish() {
        if (state != JobState.RUNNING) {
            return false;
        }
        for (CompositeJob composite : tasks) {
            if (!composite.canceled) {
                return false;
            }
        }
        return true;
    }

    public enum JobState {
        QUEUED, RUNNING, CANCELING, CANCELED, FINISHED
    }
}
