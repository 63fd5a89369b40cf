package app.home.views;

import o0.v.c.j;

/**
 * Function reference bound to a DriveButtonController. Calling it re-runs updateButtonVisibility.
 */
public final class UpdateButtonVisibilityRef extends j implements o0.v.b.a<o0.o> {
    public UpdateButtonVisibilityRef(DriveButtonController driveButtonController) {
        super(0, driveButtonController, DriveButtonController.class, "updateButtonVisibility", "updateButtonVisibility()V", 0);
    }

    @Override
    public Object m() {
        ((DriveButtonController) this.t_2).updateButtonVisibility();
        return o0.o.a;
    }
}
