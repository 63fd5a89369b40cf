/*
 * Wraps one fixed VehicleHorizonSegment as a one-argument Kotlin function. Each call with a
 * non-null UUID returns that same stored segment and ignores the key, while a null UUID fails the
 * parameter check.
 */
package app.nav.ui;

import java.util.UUID;

import app.horizon.VehicleHorizonSegment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConstantValueFunction extends Lambda<VehicleHorizonSegment> implements Function1<UUID, VehicleHorizonSegment> {
    public final VehicleHorizonSegment value;

    public ConstantValueFunction(VehicleHorizonSegment value) {
        super(1);
        this.value = value;
    }

    @Override
    public VehicleHorizonSegment invoke(UUID it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return this.value;
    }
}
