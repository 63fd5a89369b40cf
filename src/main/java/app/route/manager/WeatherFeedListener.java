/*
 * When a track reports locations, asks the weather feed manager for proposals at the first
 * location's position. Errors go to SilentErrorListener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerImpl;

import app.screen.NavUtils;
import app.core.Location2;
import app.map.events.MapManagerCoordinator;

import java.util.List;

public final class WeatherFeedListener implements LocationInfoManager.TrackListener {
    public final WeatherFeedManagerImpl owner;

    public WeatherFeedListener(WeatherFeedManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocations(List list) {
        // An empty list, or no WeatherFeedManager in the task registry, means no request is made.
        if (!NavUtils.isEmptyCollection(list)) {
            Location2 location = (Location2) list.get(0);
            WeatherFeedManager weatherFeedLoader = ((MapManagerCoordinator) this.owner.kernel.taskRegistry)
                    .getManager(WeatherFeedManager.class);
            if (weatherFeedLoader != null) {
                weatherFeedLoader.loadProposals(location.getPosition(), SilentErrorListener.INSTANCE);
            }
        }
    }
}
