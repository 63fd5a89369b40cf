package app.maps.ui;

import app.map.download.MapRegionTaskListeners;
import app.map.download.MapUpdateController;
import app.map.download.RegionDownloadManager;
import app.util.Action;

/**
 * A simple {@link Action} to remove the {@link NorneLixPresenter}'s refresh listener from the {@link MapUpdateController}
 */
public final class ListenerRemover implements Action {
    public final NorneLixPresenter screen;

    public ListenerRemover(NorneLixPresenter screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        NorneLixPresenter screen = this.screen;
        MapUpdateController controller = screen.presenterContext.getMapUpdateController();
        MapUpdateController.StateListener listener = screen.refreshListener;
        // Assumes the controller is a RegionDownloadManager; any other implementation will throw a
        // ClassCastException here.
        MapRegionTaskListeners taskListeners = ((RegionDownloadManager) controller).taskListeners;
        taskListeners.listeners.remove(listener);
    }
}
