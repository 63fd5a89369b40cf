/*
 * Bound zero-argument function that, when invoked, calls updateButtonVisibility on the
 * DriveButtonController it was built with and returns Unit.
 */
package app.home.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ButtonVisibilityAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((DriveButtonController) this.receiver).updateButtonVisibility();
        return Unit.INSTANCE;
    }

    public ButtonVisibilityAction(DriveButtonController driveButtonController) {
        // Arity 0, the receiver and the target's name and JVM signature let the Kotlin runtime
        // describe and compare this reference.
        super(0, driveButtonController, DriveButtonController.class, "updateButtonVisibility", "updateButtonVisibility()V", 0);
    }
}
