package app.maps.ui;

import app.reporting.ScreenHost;
import app.task2.TaskHandle;

/**
 * Unregisters the screen from the screen host once a task finishes, unless the screen is loading.
 */
public final class ScreenFocusListener implements TaskHandle.TaskStateListener {

    public final MapRegionListScreen screen;

    public ScreenFocusListener(final MapRegionListScreen screen) {
        this.screen = screen;
    }

    /**
     * The error flag is ignored; success and failure are handled alike.
     */
    @Override
    public final void onTaskFinished(final TaskHandle task, final boolean error) {
        // A loading screen stays registered, so a task ending mid-load does not unregister it.
        if (!screen.isLoading) {
            screen.host.getSystemPort().getViewModel(ScreenHost.class).unregister(screen);
        }
    }
}
