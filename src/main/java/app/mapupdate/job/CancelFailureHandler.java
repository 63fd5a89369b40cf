/*
 * Records a failed cancel of a package job on every composite job linked to it. A composite's
 * cancelError changes only while it still holds SUCCESS and the incoming result is not SUCCESS.
 * For example, a composite that already holds an error keeps it, and an incoming SUCCESS changes
 * nothing.
 */
package app.mapupdate.job;

import d.a.a.l.mapupdate.composite.callback.ResultCallback;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class CancelFailureHandler implements ResultCallback {

    public final PackageJob packageJob;

    public CancelFailureHandler(PackageJob packageJob) {
        this.packageJob = packageJob;
    }

    @Override
    public final void onResult(MapManagementTask.MapUpdateResult jobError) {
        PackageJob packageJob = this.packageJob;
        if (DebugFlags.enabled) {
            String message = "handleJobCancelFailed packageId:" + packageJob.packageId
                    + ", jobHandle:" + packageJob.jobHandle;
        }
        for (CompositeJob compositeJob : packageJob.tasks) {
            MapManagementTask.MapUpdateResult current = compositeJob.cancelError;
            MapManagementTask.MapUpdateResult success = MapManagementTask.MapUpdateResult.SUCCESS;
            // keep the first error only
            if (current == success && jobError != success) {
                compositeJob.cancelError = jobError;
            }
        }
    }
}
