/*
 * Supplies the fallback package job for the stored id when the search finds none: a new QUEUED job
 * with handle -1. The error it is given is not read.
 */
package app.mapupdate.job;

import app.data.Mapper;
import app.map.sigupdate.UpdatePackageId;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;

import java.io.Serializable;
import java.util.List;

public final class PackageJobFactory implements Mapper<Throwable, PackageJob>, Serializable {

    public final MapUpdateHandler.UpdateJobs updateJobs;
    public final UpdatePackageId packageId;
    public final List<UpdatePackageId> packageIds;

    public PackageJobFactory(MapUpdateHandler.UpdateJobs updateJobs, UpdatePackageId packageId,
            List<UpdatePackageId> packageIds) {
        this.updateJobs = updateJobs;
        this.packageId = packageId;
        this.packageIds = packageIds;
    }

    @Override
    public final PackageJob apply(Throwable error) {
        // no job for this package yet: create and register one
        PackageJob result = new PackageJob(packageId);
        // Registering the job in activeJobs lets later searches for the same id find it instead of
        // creating a second one. The id is then appended to the caller's packageIds list, which
        // therefore has to accept add.
        updateJobs.activeJobs.add(result);
        packageIds.add(packageId);
        return result;
    }
}
