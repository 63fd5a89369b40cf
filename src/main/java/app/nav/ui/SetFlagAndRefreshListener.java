package app.nav.ui;

/**
 * Keeps the drive button inactive while the route watcher reports a route change in progress, and
 * redraws the button when that state changes.
 */
public final class SetFlagAndRefreshListener implements NextInstructionPresenter.ActiveStateListener {
    public final DriveButtonController controller;

    public SetFlagAndRefreshListener(DriveButtonController controller) {
        this.controller = controller;
    }

    @Override
    public final void onActiveChanged(boolean active) {
        this.controller.joiningTrackRoute = active;
        this.controller.refreshDriveButton();
    }
}
