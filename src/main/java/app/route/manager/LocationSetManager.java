/*
 * Declares a routing component that manages sets of tracks and locations, with removal, exchange,
 * initialize and reset operations and two callback registries. Track callbacks hear of a track
 * added with its exchange error result, of a track removed with a location token, and of label
 * providers added and removed. Location callbacks report the same events keyed by file path, with
 * an arrival time on bulk changes.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import java.util.List;

public interface LocationSetManager extends RoutingComponent {

    void addTrackCallback(TrackRouteCallback callback);

    void removeLocations(List<String> locations);

    void exchangeLocations(List<TrackTask.Track> tracks, LocationSetExchangeTask.ExchangeFormat format);

    void removeTrackCallback(TrackRouteCallback callback);

    void reset();

    void initialize();

    void addLocationCallback(LocationSetCallback callback);

    void removeLocationCallback(LocationSetCallback callback);

    public interface TrackRouteCallback {
        boolean onTrackAdded(TrackTask.Track track, LocationSetExchangeTask.ExchangeError result);

        boolean onTrackRemoved(TrackTask.Track track, String locationToken);

        void onTrackUpdated(List<LocationSetExchangeTask.LabelProvider> added, List<LocationSetExchangeTask.LabelProvider> removed);
    }

    public interface LocationSetCallback {
        boolean onLocationAdded(String filePath, LocationSetExchangeTask.ExchangeError result);

        boolean onLocationRemoved(String filePath);

        void onLocationsChanged(List<String> added, List<String> removed, int arrivalTime);
    }
}
