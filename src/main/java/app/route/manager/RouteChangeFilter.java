/*
 * Predicate over map regions that is true when a region's update info, produced by the given
 * mapper, differs from an earlier recorded update info.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.update.UpdateInfo;
import app.data.Mapper;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;

public final class RouteChangeFilter implements kotlin.jvm.functions.Function1 {

    public final Mapper source;
    public final SigMapUpdateInfo previous;

    public RouteChangeFilter(Mapper source, SigMapUpdateInfo previous) {
        this.source = source;
        this.previous = previous;
    }

    @Override
    public final Object invoke(Object o) {
        Mapper mapper = source;
        SigMapUpdateInfo sigMapUpdateInfo = previous;
        MapRegion2 region = (MapRegion2) o;

        RouteManagerBase.ManagerRegistration managerRegistration = MapUpdateManagerImpl.TASK_TYPE;
        // The values are compared with equals. A null mapped value throws, while a null previous
        // value makes any mapped value count as changed.
        return !((UpdateInfo) mapper.apply(region)).equals(sigMapUpdateInfo);
    }
}
