/*
 * Kotlin function object passed to cancelMatchingUpdates when the EnableUpdatesTypeOther
 * preference changes. It selects updates whose scope is OTHER_REGIONS.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OtherRegionsFilter extends Lambda<Boolean> implements Function1<BrareMexTask.Region, Boolean> {
    public final UpdateCancellationController controller;

    public OtherRegionsFilter(UpdateCancellationController controller) {
        super(1);
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(BrareMexTask.Region region) {
        Intrinsics.checkNotNullParameter(region, "update");
        Objects.requireNonNull(controller);
        // Scope is compared by reference, so only the OTHER_REGIONS constant itself matches and
        // every other scope returns false.
        return region.getScope() == BrareMexTask.RegionScope.OTHER_REGIONS;
    }
}
