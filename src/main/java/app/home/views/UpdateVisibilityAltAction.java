/*
 * Same behaviour as UpdateVisibilityAction: invoking it calls updateVisibility on the bound
 * TrailNavigationStatusController and returns Unit.
 */
package app.home.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateVisibilityAltAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((TrailNavigationStatusController) this.receiver).updateVisibility();
        return Unit.INSTANCE;
    }

    public UpdateVisibilityAltAction(TrailNavigationStatusController trailNavigationStatusController) {
        // Records arity 0, the receiver and the target's name and signature, which the Kotlin
        // runtime uses to describe and compare it.
        super(0, trailNavigationStatusController, TrailNavigationStatusController.class, "updateVisibility", "updateVisibility()V", 0);
    }
}
