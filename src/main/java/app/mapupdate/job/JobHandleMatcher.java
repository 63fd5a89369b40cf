/*
 * Matches a package job whose handle equals the given one; a job that has not been added yet still
 * holds -1, so it matches only -1.
 */
package app.mapupdate.job;

import app.data.Predicate;

public final class JobHandleMatcher implements Predicate<PackageJob> {

    public final int jobHandle;

    public JobHandleMatcher(int jobHandle) {
        this.jobHandle = jobHandle;
    }

    @Override
    public final boolean test(PackageJob packageJob) {
        return packageJob.jobHandle == jobHandle;
    }
}
