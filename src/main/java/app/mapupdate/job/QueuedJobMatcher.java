/*
 * Matches a package job that is still QUEUED and has a composite whose jobId equals the given
 * handle. The package's own jobHandle is not compared, and a job in any other state never matches.
 */
package app.mapupdate.job;

import app.data.Predicate;

public final class QueuedJobMatcher implements Predicate<PackageJob> {

    public final int jobHandle;

    public QueuedJobMatcher(int jobHandle) {
        this.jobHandle = jobHandle;
    }

    @Override
    public final boolean test(PackageJob packageJob) {
        if (packageJob.state != PackageJob.JobState.QUEUED) {
            return false;
        }
        for (CompositeJob compositeJob : packageJob.tasks) {
            if (compositeJob.jobId == jobHandle) {
                return true;
            }
        }
        return false;
    }
}
