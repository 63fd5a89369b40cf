package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.sigupdate.MapRegionSet;

import kotlin.jvm.functions.Function1;

/**
 * Filter that keeps only region sets whose source product has the type flag (bit 0 of its type mask), i.e. is available.
 */
public final class MapRegionFilter implements Function1 {
    public static final MapRegionFilter INSTANCE = new MapRegionFilter();

    @Override
    public final Object invoke(Object obj) {
        MapRegionSet regionSet = (MapRegionSet) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = MapUpdateManagerImpl.TASK_TYPE;
        // A null set yields false instead of throwing.
        return Boolean.valueOf(regionSet != null && regionSet.source.hasTypeFlag());
    }
}
