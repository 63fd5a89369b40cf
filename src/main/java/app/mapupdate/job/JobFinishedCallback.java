/*
 * Applies an end-of-job event to a package job. The job leaves activeJobs first, and then the
 * state code decides what happens. Codes 0 and 1 are rejected, 2 and 3 mark the job FINISHED, and
 * 4 marks it CANCELED. In both accepted cases the converted error is offered to every linked
 * composite, and any composite whose children are all finished is finished. Last, every pending
 * composite that is fully finished is removed from the handler.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.util.DebugFlags;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class JobFinishedCallback implements ValueConsumer<PackageJob> {

    public final MapUpdateHandler.UpdateJobs updateHandler;
    public final short state;
    public final short errorCode;

    public JobFinishedCallback(MapUpdateHandler.UpdateJobs updateHandler, short state, short errorCode) {
        this.updateHandler = updateHandler;
        this.state = state;
        this.errorCode = errorCode;
    }

    @Override
    public final void accept(PackageJob packageJob) {
        // This removal runs before the state check, so even a rejected code 0 or 1 leaves the job
        // out of activeJobs when the AssertionError is thrown.
        updateHandler.activeJobs.remove(packageJob);
        MapManagementTask.MapUpdateResult success = MapManagementTask.MapUpdateResult.SUCCESS;
        if (state == 0 || state == 1) {
            throw new AssertionError("Invalid state: " + state + ", error: " + errorCode);
        }
        // states 2 and 3 finish the job, state 4 cancels it
        if (state != 2 && state != 3) {
            // A code outside 2 to 4, such as 5, changes no job state and reaches only the removal
            // above and the cleanup at the end.
            if (state == 4) {
                MapManagementTask.MapUpdateResult jobError = MapUpdateHandler.toTaskResult(errorCode);
                if (DebugFlags.enabled) {
                    String message = "handleJobCanceled packageId:" + packageJob.packageId
                            + ", jobHandle:" + packageJob.jobHandle;
                }
                // The state is set before the loop, so each composite's allChildrenFinished check
                // already sees this job as CANCELED.
                packageJob.state = PackageJob.JobState.CANCELED;
                for (CompositeJob compositeJob : packageJob.tasks) {
                    int jobHandle = packageJob.jobHandle;
                    if (DebugFlags.enabled) {
                        compositeJob.describe();
                        String message = "JobCancelled " + jobHandle + " for region:" + compositeJob.updateInfo.regionId;
                    }
                    // A composite's error changes only from SUCCESS to a non-SUCCESS result, so
                    // the first error is kept.
                    if (compositeJob.jobError == success && jobError != success) {
                        compositeJob.jobError = jobError;
                    }
                    if (compositeJob.allChildrenFinished()) {
                        compositeJob.finish();
                    }
                }
            }
        } else {
            MapManagementTask.MapUpdateResult jobError = MapUpdateHandler.toTaskResult(errorCode);
            if (DebugFlags.enabled) {
                String message = "handleJobFinished packageId:" + packageJob.packageId
                        + ", jobHandle:" + packageJob.jobHandle;
            }
            // The state is set before the loop, so each composite's allChildrenFinished check
            // already sees this job as FINISHED.
            packageJob.state = PackageJob.JobState.FINISHED;
            for (CompositeJob compositeJob : packageJob.tasks) {
                int jobHandle = packageJob.jobHandle;
                if (DebugFlags.enabled) {
                    compositeJob.describe();
                    String message = "JobFinished " + jobHandle + " for region:" + compositeJob.updateInfo.regionId;
                }
                if (compositeJob.jobError == success && jobError != success) {
                    compositeJob.jobError = jobError;
                }
                if (compositeJob.allChildrenFinished()) {
                    compositeJob.finish();
                }
            }
        }
        // drop the composite jobs that are done
        kotlin.collections.CollectionsKt.removeAll(updateHandler.pendingJobs, compositeJob -> compositeJob.allChildrenFinished());
    }
}
