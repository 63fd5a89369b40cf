/*
 * Binds updateVisibility of one LowEmissionZoneStatusController into a Kotlin Function0; each
 * invoke reruns the visibility check and returns Unit.
 */
package app.home.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LowEmissionZoneVisibilityCallback extends FunctionReferenceImpl implements Function0 {


    @Override
    public Unit invoke() {
        ((LowEmissionZoneStatusController) receiver).updateVisibility();
        return Unit.INSTANCE;
    }

    public LowEmissionZoneVisibilityCallback(LowEmissionZoneStatusController lowEmissionZoneStatusController) {
        super(0, lowEmissionZoneStatusController, LowEmissionZoneStatusController.class, "updateVisibility", "updateVisibility()V", 0);
    }
}
