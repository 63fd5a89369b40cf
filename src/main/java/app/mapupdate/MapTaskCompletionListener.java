/*
 * Starts the around-coordinate update strategy after a map region task reports success. It uses
 * the same gating as a data-plan change: the controller must allow starting an update, and
 * isLowerPriority(AROUND_COORDINATE) must be false.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapRegionListener;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapUpdateResult;

import app.map.update.Marker2;

public final class MapTaskCompletionListener implements MapRegionListener {
    public final BrareMexController controller;

    public MapTaskCompletionListener(BrareMexController brareMexController) {
        this.controller = brareMexController;
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapRegionListener
    public final void onRegionResult(Marker2 marker2, MapUpdateResult mapUpdateResult) {
        BrareMexController controller = this.controller;
        boolean noAroundCoordinateUpdates = !controller.isLowerPriority(BrareMexTask.RegionScope.AROUND_COORDINATE);
        // Any result other than SUCCESS leaves the current strategy in place.
        if (mapUpdateResult == MapUpdateResult.SUCCESS && controller.canStartUpdate() && noAroundCoordinateUpdates) {
            controller.setStrategy(controller.strategyFactory.createAroundCoordinate());
        }
    }
}
