/*
 * Declares a routing component, also a POI repository, with asynchronous operations on tracks,
 * routes, locations and vehicle profiles. Most methods return nothing and deliver results through
 * one of the nested callback interfaces, many of which pair an int status with a result list.
 * Several operations also take an int callback id next to the callback. The nested
 * VehicleProfileParams value carries the vehicle profile data emitted by the Maybe-returning
 * observers, and its factories reject empty input.
 */
package app.route.manager;

import app.core.Access;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.PoiAttributes;
import app.core.Place2;
import d.a.a.k.safety.SafetyCamera;
import app.search3.HeadingCoordinate;
import app.search3.RouteMarkType;
import app.core.value.RouteStatus;
import app.poi.detail.PoiLocation;
import app.poi.detail.SigLocation;
import app.route.poi.PoiRepository;
import app.task.listener.PositionListener;
import app.task.listener.ShareListener;
import com.obsatro.navui.taskkit.location.IconAssetTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface LocationInfoManager extends RoutingComponent, PoiRepository {

    void addListener(final TrackListener listener);

    void refresh();

    void setEnabled(long id, boolean enabled);

    void deleteTracks(List<Long> tracks, RouteSegmentCallback callback, int callbackId);

    void saveTrack(final String str, final long refId, final RouteSegmentCallback callback, int callbackId);

    void replaceRoute(String uri, RouteSegmentCallback callback, final int callbackId);

    String getStatus(FuelStationWaypoint status, boolean isSetStart);

    void updateRoute(final Location2 location2, final String name, final String routeName, final List<String> waypoints, final boolean isReplace, final RouteProgressListener listener, int intExtra, Map<String, String> map);

    void loadTracks(List<Long> tracks, TrackListener listener);

    void removeCallback(final RouteListenerN routeListener);

    void notifyEvent(long id, String str, RouteSegmentCallback callback, int i2);

    void exportTracks(List<Long> tracks, ShareListener.ShareCallback callback);

    void requestRefresh(long id, RouteUpdateListener listener);

    void registerListener(final FuelStationWaypoint status, final RouteEventListenerH listener);

    void setRouteOption(final String routeId, final boolean enabled, final int direction, RouteCallbackC callback);

    void dispatchRoute(final SigLocation location, final RouteObserverK observer, int callbackId);

    void pauseRoute(final GeoPoint point, int recId, RouteSegmentCallback callback, int lastCallback);

    void setIcon(final String name, IconAssetTask.IconInfoSelector format, RouteCallbackB callback);

    void validateRoute(final GeoPoint point, final TrackListener listener);

    void startRouting(final SigLocation location, final GeoPoint point, RouteMarkType mark, final RouteProgressListener listener, final int captionsMode);

    void applyOptions(Place2.PlaceCategory wayPoint, ShareListener.ShareCallback callback);

    void applyRouteChange(RouteStatus status, RouteSegmentCallback callback, int requestId);

    /**
     * Being a Maybe, the result may complete without emitting any profile parameters.
     */
    io.reactivex.Maybe<VehicleProfileParams> observeProfile(FuelStationWaypoint wayPoint);

    void resumeRoute(final GeoPoint point, RouteSegmentCallback callback, int lastCallback);

    void requestUpdate(long id, TrackListener trackListener);

    void cancelRoute(String routeId, RouteSegmentCallback callback, int reason);

    void openRouteSession(final SigLocation location, final String name, final RouteObserverM listener, int mode);

    /**
     * Like observeProfile, but the profile parameters also depend on the given route request, and
     * the result may likewise be empty.
     */
    io.reactivex.Maybe<VehicleProfileParams> observeRoutes(final app.core.result.RouteRequest request, FuelStationWaypoint wayPoint);

    String getRouteId(FuelStationWaypoint waypoint);

    void fetchRoute(HeadingCoordinate heading, SafetyCamera.CameraType sigLocation);

    /**
     * Takes an explicit list of waypoint places; computeRoute takes a place category in its place.
     * Both report through RouteUpdateListener and return a lifecycle callback.
     */
    PositionListener.LifecycleCallback buildRoute(final GeoPoint destination, final String origin, final List<Place2> waypoints, final int routeCategory, final RouteUpdateListener listener, int intExtra, short routeCheckInterval, int loadAllGasStations);

    String getRouteName(Place2 entity);

    PositionListener.LifecycleCallback computeRoute(GeoPoint destination, String origin, Place2.PlaceCategory category, int routeCategory, RouteUpdateListener listener, int intExtra, short routeCheckInterval, int loadAllGasStations);

    void setCallback(RouteListenerN listener);

    void clearRoute(Location2 location2);

    void removeRoute(GeoPoint point);

    /**
     * Unlike buildRoute and computeRoute, this method and createRouteRequest report point tags
     * through RouteSegmentListener; createRouteRequest adds a boolean flag and a callback id.
     */
    PositionListener.LifecycleCallback createShortRouteRequest(GeoPoint destination, String origin, int category, RouteSegmentListener listener, int intExtra, short routeCheckInterval, int loadAllGasStations);

    PositionListener.LifecycleCallback createRouteRequest(GeoPoint destination, String origin, int routeCategory, RouteSegmentListener processor, int intExtra, short routeCheckInterval, boolean enabled, int callbackId);

    void sortRoutes(List<Location2> locations, RouteSegmentCallback sortOrder, int callbackId);

    RouteListenerJ getSettings();

    void sendMessage(String message1, String message2, TrackListener callback);

    void updateTrack(final String name, final long id, final RouteSegmentCallback RouteSegmentCallback, final int refresh);

    void restoreRoute(GeoPoint point, RouteSegmentCallback callback, int lastCallback);

    public interface TrackListener {
        void onLocations(List<Location2> locations);
    }

    /**
     * This interface and the other empty ones below declare no methods, so they act only as types
     * for the parameters and return values that name them.
     */
    public interface RouteCallbackB {
    }

    public interface RouteEventListenerH {
    }

    public interface RouteListenerJ {
    }

    public interface RouteCallbackC {
    }

    /**
     * Receives an int progress together with an id, which is boxed and so may be null.
     */
    public interface RouteProgressListener {
        void onProgress(int progress, Long id);
    }

    public interface RouteObserverK {
        void onLocationLoaded(int status, SigLocation location);
    }

    public interface RouteObserverL {
    }

    public interface RouteObserverM {
        void onResult(int id, boolean ok);
    }

    /**
     * All fields are final. Both factories leave profiles and fuelType null, so readers must allow
     * for null there.
     */
    public static final class VehicleProfileParams {
        public final PoiAttributes profiles;
        public final List<FuelProfile> fuelDetails;
        public final Access fuelType;
        public final List<VehicleProfileTask.VehicleProfile.VehicleType> vehicleTypes;

        public VehicleProfileParams(final PoiAttributes profile, final List<FuelProfile> details, final Access type, final List<VehicleProfileTask.VehicleProfile.VehicleType> vehicles) {
            this.profiles = profile;
            this.fuelDetails = details;
            this.fuelType = type;
            this.vehicleTypes = vehicles;
        }

        /**
         * An empty type list throws IllegalArgumentException; fuel details become an immutable
         * empty list.
         */
        public static VehicleProfileParams createFromVehicleTypes(final List<VehicleProfileTask.VehicleProfile.VehicleType> types) {
            if (types.isEmpty()) {
                throw new IllegalArgumentException("Vehicle type list cannot be empty");
            }
            return new VehicleProfileParams(null, Collections.emptyList(), null, types);
        }

        /**
         * Empty fuel details throw IllegalArgumentException. The details are stored as an
         * unmodifiable view, so later changes to the caller's list still show through. The type
         * list is stored as given, without any check.
         */
        public static VehicleProfileParams createFromFuelDetails(final List<FuelProfile> details, final List<VehicleProfileTask.VehicleProfile.VehicleType> types) {
            if (details.isEmpty()) {
                throw new IllegalArgumentException("Fuel details list cannot be empty");
            }
            return new VehicleProfileParams(null, Collections.unmodifiableList(details), null, types);
        }
    }

    public interface RouteListenerN {
        void onCompleted();
    }

    /**
     * Receives a status code together with the loaded locations.
     */
    public interface RouteSegmentCallback {
        void onSegmentsLoaded(int status, List<Location2> segments);
    }

    /**
     * Follows the same status-plus-list pattern, but for point tags.
     */
    public interface RouteSegmentListener {
        void onPointsLoaded(int status, List<SigLocation.PointTag> points);
    }

    /**
     * Loaded items arrive with a status code, while completion is signalled through a separate
     * call.
     */
    public interface RouteUpdateListener {
        void onCompleted();

        void onItemsLoaded(int status, List<PoiLocation.PoiInfo> infos);
    }
}
