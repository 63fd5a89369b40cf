package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerImpl;

import app.screen.NavUtils;
import app.core.Location2;
import app.map.events.MapManagerCoordinator;

import java.util.List;

/**
 * Requests weather proposals for the first resolved location.
 */
public final class WeatherFeedListener implements LocationInfoManager.TrackListener {
    public final WeatherFeedManagerImpl.LocationHandler listener;

    public WeatherFeedListener(WeatherFeedManagerImpl.LocationHandler locationHandler) {
        this.listener = locationHandler;
    }

    @Override
    public final void onLocations(List list) {
        WeatherFeedManagerImpl.LocationHandler locationHandler = this.listener;
        // An empty or missing list does nothing.
        if (!NavUtils.isEmptyCollection(list)) {
            Location2 location = (Location2) list.get(0);
            // The service is looked up on each call. If none is registered, the request is
            // skipped.
            WeatherFeedLoader weatherFeedLoader = (WeatherFeedService) ((MapManagerCoordinator) locationHandler.owner.appState.hub).getManager(WeatherFeedService.class);
            if (weatherFeedLoader != null) {
                // Results are discarded and errors go to the shared error handler.
                weatherFeedLoader.loadProposals(location.getPosition(), SilentErrorListener.INSTANCE);
            }
        }
    }
}
