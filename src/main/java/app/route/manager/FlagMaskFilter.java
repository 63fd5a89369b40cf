package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.sigupdate.UpdatePackageId;

/**
 * Stateless, so the single shared instance is reused.
 */
public final class FlagMaskFilter implements kotlin.jvm.functions.Function1 {

    public static final FlagMaskFilter INSTANCE = new FlagMaskFilter();

    // True when the product type mask is known and bit 0x400 is not set.
    @Override
    public final Object invoke(Object o) {
        UpdatePackageId packageId = (UpdatePackageId) o;
        RouteManagerBase.ManagerRegistration managerRegistration = MapUpdateManagerImpl.TASK_TYPE;
        Integer mask = packageId.productTypeMask;
        // A null mask is rejected rather than treated as zero, so unknown product types never
        // pass.
        return mask != null && (mask.intValue() & 0x400L) == 0L;
    }
}
