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
        // Assumes the global state is a RegionDownloadManager; any other implementation will throw
        // a ClassCastException here.
        MapUpdateController controller = ((RegionDownloadManager) screen.appServices.getGlobalState()).locationTask;
        MapRegionTaskListeners.StateChangeListener listener = screen.refreshListener;
        controller.listeners.remove(listener);
    }
}
