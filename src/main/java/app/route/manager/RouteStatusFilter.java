/*
 * Predicate over map regions that is true when a region's update info is in the update state given
 * at construction. States are compared by reference with ==.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.update.UpdateInfo;
import app.map.sigupdate.MapRegion2;

public final class RouteStatusFilter implements kotlin.jvm.functions.Function1 {
    public final UpdateInfo.UpdateState status;

    @Override
    public final Object invoke(Object o) {
        UpdateInfo.UpdateState state = status;
        MapRegion2 region = (MapRegion2) o;
        RouteManagerBase.ManagerRegistration managerRegistration = MapUpdateManagerImpl.TASK_TYPE;
        return region.updateInfo.getState() == state;
    }

    public RouteStatusFilter(UpdateInfo.UpdateState updateStatus) {
        this.status = updateStatus;
    }
}
