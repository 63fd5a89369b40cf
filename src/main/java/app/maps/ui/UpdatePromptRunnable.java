package app.maps.ui;

/**
 * Resumes region detection on the status screen, with dialogs shown on request, and refreshes it.
 */
public final class UpdatePromptRunnable implements Runnable {
    /**
     * The dismiss listener whose parent screen gets resumed and refreshed.
     */
    public final MapStatusDismissListener owner;

    public UpdatePromptRunnable(MapStatusDismissListener owner) { this.owner = owner; }

    @Override
    public final void run() {
        NotifyMapStatusScreen screen = owner.parent;

        // Detection is resumed before the mode is set, and the screen refreshes only after both,
        // so it shows the new mode.
        screen.mapAppContext.resumeDetection();
        screen.mapAppContext.setDetectionMode(MapRegionChecker.DialogTrigger.SHOW_ON_REQUEST);
        screen.refresh();
    }
}
