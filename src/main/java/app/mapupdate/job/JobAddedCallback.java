/*
 * Applies a "job added" event to a package job. It stores the handle, marks the job RUNNING and
 * offers the event's converted error to each linked composite. A composite is reported to its
 * listener only once none of its package jobs is still QUEUED: as queued when its stored error is
 * SUCCESS, and as failed with that error otherwise.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.util.DebugFlags;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class JobAddedCallback implements ValueConsumer<PackageJob> {

    public final MapUpdateHandler.UpdateJobs updateHandler;
    public final int jobHandle;
    public final short errorCode;

    public JobAddedCallback(MapUpdateHandler.UpdateJobs updateHandler, int jobHandle, short errorCode) {
        this.updateHandler = updateHandler;
        this.jobHandle = jobHandle;
        this.errorCode = errorCode;
    }

    @Override
    public final void accept(PackageJob packageJob) {
        // The error code is converted once, before the loop, and every composite is offered the
        // same result.
        MapManagementTask.MapUpdateResult jobError = MapUpdateHandler.toTaskResult(errorCode);
        if (DebugFlags.enabled) {
            String message = "handleJobAdded packageId:" + packageJob.packageId + ", jobHandle:" + jobHandle;
        }
        packageJob.jobHandle = jobHandle;
        packageJob.state = PackageJob.JobState.RUNNING;
        for (CompositeJob compositeJob : packageJob.tasks) {
            MapManagementTask.MapUpdateResult success = MapManagementTask.MapUpdateResult.SUCCESS;
            if (DebugFlags.enabled) {
                compositeJob.describe();
                String message = "JobAdded " + jobHandle + " for region:" + compositeJob.updateInfo.regionId;
            }
            // Only the first non-SUCCESS result sticks; a composite already holding an error keeps
            // it even if this event brings a different one.
            if (compositeJob.jobError == success && jobError != success) {
                compositeJob.jobError = jobError;
            }
            // report the region once none of its package jobs is still queued
            boolean noneQueued = true;
            for (PackageJob job : compositeJob.packageJobs) {
                if (job.state == PackageJob.JobState.QUEUED) {
                    noneQueued = false;
                    break;
                }
            }
            if (noneQueued) {
                MapManagementTask.MapUpdateResult result = compositeJob.jobError;
                if (result == success) {
                    compositeJob.listener.onQueued(compositeJob.updateInfo);
                } else {
                    compositeJob.listener.onFailed(compositeJob.updateInfo, result);
                }
            }
        }
        // The job was just made RUNNING, so this holds when every linked composite is canceled,
        // and also when the task list is empty. In either case the running job is cancelled
        // straight away.
        if (packageJob.isReadyToFinish()) {
            updateHandler.cancelJob(packageJob);
        }
    }
}
