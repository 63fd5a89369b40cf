/*
 * Matches a package job by equals on its UpdatePackageId, so two separate id objects with equal
 * content select the same job. CompositeJobAttacher uses it to reuse an existing job.
 */
package app.mapupdate.job;

import app.data.Predicate;
import app.map.sigupdate.UpdatePackageId;

public final class PackageIdMatcher implements Predicate<PackageJob> {

    public final UpdatePackageId packageId;

    public PackageIdMatcher(UpdatePackageId packageId) {
        this.packageId = packageId;
    }

    @Override
    public final boolean test(PackageJob packageJob) {
        return packageJob.packageId.equals(packageId);
    }
}
