/*
 * Links one composite job to the package job of each package id it is fed. An active package job
 * with an equal packageId is reused; otherwise a new one is created and registered. The link runs
 * both ways, with the package job in compositeJob.packageJobs and the composite in the package
 * job's tasks, so later job events can reach the composite.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.map.sigupdate.UpdatePackageId;
import app.ui.search.AppUtilsKt;
import app.util.DebugFlags;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;

import java.util.List;

public final class CompositeJobAttacher implements ValueConsumer<UpdatePackageId> {

    public final MapUpdateHandler.UpdateJobs updateHandler;
    public final List<UpdatePackageId> packageIds;
    public final CompositeJob compositeJob;

    public CompositeJobAttacher(MapUpdateHandler.UpdateJobs updateHandler, List<UpdatePackageId> packageIds,
            CompositeJob compositeJob) {
        this.updateHandler = updateHandler;
        this.packageIds = packageIds;
        this.compositeJob = compositeJob;
    }

    @Override
    public final void accept(UpdatePackageId packageId) {
        // recover hands a failed search to PackageJobFactory, which also appends the id to
        // packageIds. get then yields either the found job or the new one.
        PackageJob single = AppUtilsKt.findFirstMatching(updateHandler.activeJobs, new PackageIdMatcher(packageId))
                .recover(new PackageJobFactory(updateHandler, packageId, packageIds))
                .get();
        compositeJob.packageJobs.add(single);
        if (DebugFlags.enabled) {
            String message = "attachToCompositeJob packageId:" + single.packageId + ", jobHandle:" + single.jobHandle;
        }
        single.tasks.add(compositeJob);
    }
}
