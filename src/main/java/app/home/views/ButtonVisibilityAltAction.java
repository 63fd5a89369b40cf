/*
 * Same behaviour as ButtonVisibilityAction: invoking it calls updateButtonVisibility on the bound
 * DriveButtonController and returns Unit.
 */
package app.home.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ButtonVisibilityAltAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((DriveButtonController) this.receiver).updateButtonVisibility();
        return Unit.INSTANCE;
    }

    public ButtonVisibilityAltAction(DriveButtonController driveButtonController) {
        // Records arity 0, the receiver and the target's name and signature for the Kotlin
        // runtime.
        super(0, driveButtonController, DriveButtonController.class, "updateButtonVisibility", "updateButtonVisibility()V", 0);
    }
}
