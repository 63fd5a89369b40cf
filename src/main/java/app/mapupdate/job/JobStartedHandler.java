/*
 * On a job-started event, asks every composite linked to the package job to refresh its progress,
 * and leaves the package job's own state as it is. One shared INSTANCE serves, since the class
 * holds no fields.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.util.DebugFlags;

public final class JobStartedHandler implements ValueConsumer<PackageJob> {

    public static final JobStartedHandler INSTANCE = new JobStartedHandler();

    @Override
    public final void accept(PackageJob job) {
        if (DebugFlags.enabled) {
            String message = "handleJobStarted packageId:" + job.packageId + ", jobHandle:" + job.jobHandle;
        }
        for (CompositeJob compositeJob : job.tasks) {
            compositeJob.updateProgress();
        }
    }
}
