package app.home.views;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference bound to a DriveButtonController. Calling it re-runs updateButtonVisibility.
 */
public final class UpdateButtonVisibilityRef extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public UpdateButtonVisibilityRef(DriveButtonController driveButtonController) {
        super(0, driveButtonController, DriveButtonController.class, "updateButtonVisibility", "updateButtonVisibility()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        ((DriveButtonController) this.t_2).updateButtonVisibility();
        return kotlin.Unit.INSTANCE;
    }
}
