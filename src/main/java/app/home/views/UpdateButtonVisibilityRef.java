/*
 * Wraps updateButtonVisibility of one DriveButtonController as a Function0, so it can be passed to
 * InvokeOnChangeListener; each invoke re-evaluates the button and returns Unit.
 */
package app.home.views;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateButtonVisibilityRef extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public UpdateButtonVisibilityRef(DriveButtonController driveButtonController) {
        super(0, driveButtonController, DriveButtonController.class, "updateButtonVisibility", "updateButtonVisibility()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        ((DriveButtonController) this.receiver).updateButtonVisibility();
        return kotlin.Unit.INSTANCE;
    }
}
