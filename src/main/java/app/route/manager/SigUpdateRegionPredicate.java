/*
 * Kotlin Function1 used as a filter over SigMapUpdateInfo values; it returns a boxed Boolean that
 * is true when an update's regionId equals the stored RegionProductId.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.update.RegionProductId;
import app.map.sigupdate.SigMapUpdateInfo;

import kotlin.jvm.functions.Function1;

public final class SigUpdateRegionPredicate implements Function1 {
    public final RegionProductId regionProduct;

    public SigUpdateRegionPredicate(final RegionProductId regionProduct) {
        this.regionProduct = regionProduct;
    }

    @Override
    public final Object invoke(final Object o) {
        final RegionProductId regionProduct = this.regionProduct;
        final SigMapUpdateInfo updateInfo = (SigMapUpdateInfo) o;
        final RouteManagerBase.ManagerRegistration descriptor = MapUpdateManagerImpl.TASK_TYPE;
        // The comparison calls equals on the update's regionId, so that type's equals decides the
        // match.
        return updateInfo.regionId.equals(regionProduct);
    }
}
