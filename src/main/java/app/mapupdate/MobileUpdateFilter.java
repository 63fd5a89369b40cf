/*
 * Kotlin function object that UpdateCancellationController uses as a filter. It answers true for
 * an update whose flags include MOBILE or MOBILE_ROAMING.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import java.util.Objects;

import app.map.update.NetworkType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MobileUpdateFilter extends Lambda<Boolean> implements Function1<BrareMexTask.Region, Boolean> {
    public final UpdateCancellationController controller;

    public MobileUpdateFilter(UpdateCancellationController controller) {
        super(1);
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public Boolean invoke(BrareMexTask.Region region) {
        Intrinsics.checkNotNullParameter(region, "update");
        Objects.requireNonNull(controller);
        // An update with neither flag yields false, so it is not selected for cancellation.
        return region.getFlags().contains(NetworkType.MOBILE) || region.getFlags().contains(NetworkType.MOBILE_ROAMING);
    }
}
