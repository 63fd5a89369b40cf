/*
 * Turns personalization-engine results into the app's place and suggestion models and hands them
 * to the request that asked for them. The engine calls the nested handler classes. Each handler
 * casts its marker-typed target to the concrete request type it expects, and the
 * learned-locations, unlearn and learning-state handlers skip delivery once that request is
 * cancelled. List results are mapped one element at a time through toSuggestion or createLocation
 * in an RxJava chain, gathered into one list and passed to a consumer class. Trajectory results
 * instead drive detour planning on a pending request. Each place built on these paths takes its id
 * from COUNTER.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.Polyline;
import com.obsatro.welnenix.common.PrilaRia;
import com.obsatro.welnenix.personalization.DestinationSuggestionStatusCode;
import com.obsatro.welnenix.personalization.GetLearnedLocationsErrorCode;
import com.obsatro.welnenix.personalization.LearningState;
import com.obsatro.welnenix.personalization.LearningStateFailedStatusCode;
import com.obsatro.welnenix.personalization.Personalization;
import com.obsatro.welnenix.personalization.PredictRouteTrajectoryErrorCode;
import com.obsatro.welnenix.personalization.PredictedDestination;
import com.obsatro.welnenix.personalization.PredictedDestinationList;
import com.obsatro.welnenix.personalization.PredictedRouteTrajectory;
import com.obsatro.welnenix.personalization.PredictedRouteTrajectoryList;
import com.obsatro.welnenix.personalization.PredictionEngineSource;
import com.obsatro.welnenix.personalization.SuggestedDestinationList;
import com.obsatro.welnenix.personalization.UnlearnLocationsErrorCode;
import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.action.RoutePredictionCallback;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.value.PositionSample;
import app.core.value.PositionSource;
import app.core.value.RouteCapability;
import app.core.value.TrafficDataMode;
import app.destination.suggestions.SuggestionsListener;
import app.geo.model.MapPlace;
import app.personalization.suggest.model.SuggestedDestination2;
import app.placelist.DestinationSuggestion;
import app.placelist.PlaceList2;
import app.plate.parse.PlateRules;
import app.poi.convert.CategoryMapping;
import app.poi.detail.Address2;
import app.poi.detail.PoiCategory;
import app.prilaria.TelriRex;
import app.route.elements.SigCountry;
import app.route.elements.SigPosition;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.SuggestionSource;
import app.trip.suggestion.SuggestionTrips;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;
import d.a.a.q0.functional.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PersonalizationBridge {

    public final Personalization personalization;

    public final boolean onlineEnabled;

    /**
     * Shared id source for created places, starting at 1; getAndIncrement gives each caller a
     * distinct value even across threads.
     */
    public static final AtomicLong COUNTER = new AtomicLong(1L);

    public final HashMap<SuggestionCallback, DestinationSuggestionHandler> suggestionListeners =
            new HashMap<>();


    public PersonalizationBridge(final Personalization personalization,
            final boolean onlineEnabled) {
        this.personalization = personalization;
        this.onlineEnabled = onlineEnabled;
    }

    /**
     * Maps an engine source to a routing mode; a null source throws NullPointerException at
     * ordinal().
     */
    public static ProposedDestination2.RoutingMode mapEngineSource(final PredictionEngineSource source) {
        final ProposedDestination2.RoutingMode routingMode;

        // Matching goes by declaration position, not constant name: 0 ONBOARD, 1 ONLINE, 2
        // HYBRID_ONBOARD, 3 HYBRID_ONLINE; any other position throws IllegalArgumentException.
        switch (source.ordinal()) {
            case 0:
                routingMode = ProposedDestination2.RoutingMode.ONBOARD;
                break;

            case 1:
                routingMode = ProposedDestination2.RoutingMode.ONLINE;
                break;

            case 2:
                routingMode = ProposedDestination2.RoutingMode.HYBRID_ONBOARD;
                break;

            case 3:
                routingMode = ProposedDestination2.RoutingMode.HYBRID_ONLINE;
                break;

            default:
                throw new IllegalArgumentException("Unknown engine source type: " + source);
        }
        return routingMode;
    }

    /**
     * Builds a SuggestedDestination2 from a predicted destination, carrying its confidence level
     * over unchanged; addRoadShields selects the shield branch in createLocation.
     */
    public static ProposedDestination2 toSuggestion(final PredictedDestination destination,
            final boolean addRoadShields) {
        final Place learnedLocation = destination.getLearnedLocation();
        final SavedPlace nearestSavedPlace = destination.getNearestSavedPlace();

        // With type NONE the learned location's own name is used; any other type reads the saved
        // place, which must then be non-null.
        final String name = (destination.getNearestSavedPlaceType() == PredictedDestination.SavedPlaceType.NONE)
                ? learnedLocation.getName()
                : nearestSavedPlace.getMetadata().getName();
        // The id is taken before the type is checked, so a destination with an unknown type still
        // uses up one counter value.
        final MapPlace place = createLocation(COUNTER.getAndIncrement(), learnedLocation, name, addRoadShields);
        final PredictedDestination.SavedPlaceType savedPlaceType = destination.getNearestSavedPlaceType();
        final ProposedDestination2.SuggestionType type;

        // Positions 0 to 4 map to LOCATION, FAVORITE, HOME, WORK and RECENT; position 5 or above
        // throws.
        switch (savedPlaceType.ordinal()) {
            case 0:
                type = ProposedDestination2.SuggestionType.LOCATION;
                break;

            case 1:
                type = ProposedDestination2.SuggestionType.FAVORITE;
                break;

            case 2:
                type = ProposedDestination2.SuggestionType.HOME;
                break;

            case 3:
                type = ProposedDestination2.SuggestionType.WORK;
                break;

            case 4:
                type = ProposedDestination2.SuggestionType.RECENT;
                break;

            default:
                throw new IllegalArgumentException("Unknown suggestion type: " + savedPlaceType);
        }

        final double confidenceLevel = destination.getConfidenceLevel();
        return new SuggestedDestination2(place, type, confidenceLevel);
    }

    /**
     * Builds a MapPlace with the given id and display name from an engine place: coordinates, an
     * optional address, icon, category and road shields; a place without a location throws
     * NullPointerException.
     */
    public static MapPlace createLocation(final long id,
            final Place place,
            final String name,
            final boolean addRoadShields) {
        final Coordinates coordinate = place.getLocation().getCoordinate();
        final GeoPoint2 geoPoint = new GeoPoint2(coordinate.getLatitude(), coordinate.getLongitude());
        final Address address = place.getAddress();
        final app.poi.detail.Address2 placeAddress;

        if (address != null) {
            final String houseNumber = address.getHouseNumber();
            final String streetName = address.getStreetName();
            final String buildingName = address.getBuildingName();
            final String formattedAddress = address.getFormattedAddress();
            final String cityDistrict = address.getCityDistrict();
            final String zipcode = address.getPostalCode();
            final String cityName = address.getCity();
            final String stateName = address.getState();
            final String stateCode = address.getStateCode();

            // The country is built from the name and the parsed code even when all other fields
            // are empty, because it alone can justify an address.
            final SigCountry sigCountry = new SigCountry(address.getCountry(),
                    CountryCodes.fromCode(address.getCountryCode()));

            // The formatted address alone does not count: an address holding only a formatted
            // string and an unrestored country gives a null address.
            if ((houseNumber != null) ||
                    (buildingName != null) ||
                    (streetName != null) ||
                    (cityName != null) ||
                    (zipcode != null) ||
                    (stateName != null) ||
                    (stateCode != null) ||
                    (cityDistrict != null)
                    || sigCountry.isRestored()) {
                // Slots the engine address does not provide are passed as null.
                placeAddress = new app.poi.detail.Address2(
                        houseNumber,
                        buildingName,
                        null,
                        streetName,
                        null,
                        cityName,
                        zipcode,
                        sigCountry,
                        null,
                        stateName,
                        stateCode,
                        null,
                        cityDistrict,
                        null,
                        formattedAddress,
                        null);
            }
            else {
                placeAddress = null;
            }
        }
        else {
            placeAddress = null;
        }

        // The place's icon URI becomes the MapPlace's live image name.
        final String liveImageName = place.getIconUri();
        final PoiCategory category;
        app.poi.detail.PoiCategory.PoiCategoryBuilder cBuilder;
        Category ncategory = place.getCategory();

        // A category is built only when the place has one; its icon URI is URL-encoded and its
        // type is mapped to the app's category scheme.
        if (ncategory != null) {
            cBuilder = new PoiCategory.PoiCategoryBuilder();
            cBuilder.name = ncategory.getLocalizedName();
            cBuilder.iconUri = NavUtils.encodeUrl(ncategory.getIconUri());
            cBuilder.standardType = CategoryMapping.toNavCategory(ncategory.getType());
            category = cBuilder.build();
        }
        else {
            category = null;
        }

        ArrayList<TelriRex> roadShields = new ArrayList<>();
        StateCodes.StateCode stateCode;
        StringBuilder roadShldBuilder = new StringBuilder();
        CountryCodes.CountryCode countryCode;

        final Coordinates coordinate2 = place.getLocation().getCoordinate();
        final GeoPoint2 sigGeoPoint = new GeoPoint2(coordinate2.getLatitude(), coordinate2.getLongitude());

        // Without an address, the country and state codes are unknown, as for an address without
        // them.
        countryCode = CountryCodes.fromCode(address != null ? address.getCountryCode() : null);
        stateCode = StateCodes.fromCode(address != null ? address.getStateCode() : null);

        // A fixed static, GNSS, route-plannable position at micro-degree coordinates; only the
        // parsing branch below uses it.
        final SigPosition sigPosition2 = new SigPosition(
                TrafficDataMode.STATIC,
                PositionSource.GNSS,
                sigGeoPoint.getLatitudeMicro(),
                sigGeoPoint.getLongitudeMicro(),
                RouteCapability.PLAN_A_ROUTE_POSSIBLE,
                stateCode, countryCode);

        // With addRoadShields, each engine shield becomes one TelriRex with its own direction;
        // without it, the road numbers are joined and parsed again by PlateRules.
        if (addRoadShields) {
            if (place.getRoadShields() != null) {
                for (PrilaRia prilaRia : place.getRoadShields()) {
                    String roadNumber = prilaRia.getRoadNumber();
                    String shieldUrl = prilaRia.getIconSetId();
                    // the direction is taken from the first word starting with N, W, S or E
                    String additionText = prilaRia.getAdditionalText();
                    // Null additional text gives no words, so the direction stays null.
                    String[] add = additionText == null ? new String[0] : additionText.split(" ");
                    TelriRex.Direction direction = null;

                    int i = 0;
                    for (String str: add) {
                        // The reset means a word that matches nothing leaves null, and the break
                        // below keeps the first match. For "to south bend", "to" matches nothing
                        // and "south" gives SOUTH. The check is case-insensitive and reads only
                        // the first letter, and empty words from repeated spaces are skipped.
                        direction = null;
                        switch (add[i].isEmpty() ? ' ' : Character.toUpperCase(add[i].charAt(0))) {
                            case 'N':
                                direction = TelriRex.Direction.NORTH;
                                break;
                            case 'W':
                                direction = TelriRex.Direction.WEST;
                                break;
                            case 'S':
                                direction = TelriRex.Direction.SOUTH;
                                break;
                            case 'E':
                                direction = TelriRex.Direction.EAST;
                                break;
                        }

                        if (direction != null) {
                            break;
                        }
                        ++i;
                    }

                    // Each shield takes the country and state codes from the address, or the codes
                    // from null when there is no address.
                    TelriRex rs = new TelriRex(shieldUrl, roadNumber, direction, countryCode, stateCode);
                    roadShields.add(rs);
                }
            }
        }
        else {
            if (place.getRoadShields() != null) {
                for (PrilaRia prilaRia : place.getRoadShields()) {
                    // Numbers are joined with no separator, so "A1" then "B2" give "A1B2".
                    roadShldBuilder.append(prilaRia.getRoadNumber());
                }
            }

            final PositionSample.RoadForm rf = PlateRules.parseCountryShields(sigPosition2, roadShldBuilder.toString(), false);
            // A null parse result leaves the list empty; the list passed on is never null.
            if (rf != null) {
                roadShields.addAll(rf.getShields());
            }
        }

        return new MapPlace(id, geoPoint, placeAddress, name, liveImageName, category, roadShields);
    }


    /**
     * Receives learned locations for a LearnedLocationsRequest; any other ListTarget type throws
     * ClassCastException. The notifyOnEmpty flag is what PredictedDestinationMapper passes to
     * toSuggestion as addRoadShields.
     */
    public static final class LearnedLocationsHandler implements Personalization.GetLearnedLocationsCallback {

        public final ListTarget callback;

        public final boolean notifyOnEmpty;

        /**
         * The mapping chain started by the latest result; it is disposed before each new one is
         * started.
         */
        public io.reactivex.disposables.Disposable subscription;


        public LearnedLocationsHandler(final ListTarget callback, final boolean notifyOnEmpty) {
            super();

            this.callback = callback;
            this.notifyOnEmpty = notifyOnEmpty;
        }


        @Override
        public void onGetLearnedLocations(final PredictionEngineSource source,
                final PredictedDestinationList list) {
            final io.reactivex.disposables.Disposable subscription = this.subscription;

            if (subscription != null) {
                subscription.dispose();
            }

            // A null list is reported as an empty list with the source's routing mode; that mode
            // is computed even when the request is already cancelled, so an unknown source throws
            // either way.
            if (list == null) {
                final ProposedDestination2.RoutingMode mode = mapEngineSource(source);
                final PersonalizationRequests.LearnedLocationsRequest request =
                        (PersonalizationRequests.LearnedLocationsRequest) this.callback;

                if (!request.cancelled) {
                    request.listener.onSuggestions(Collections.<ProposedDestination2>emptyList(), mode);
                }
            }
            else {
                // The chain has no scheduler, so mapping and delivery run on the calling thread
                // inside subscribe. A mapping that throws goes to RxJava's missing-error handler,
                // and the listener hears nothing of it.
                this.subscription = new io.reactivex.internal.operators.observable.ObservableFromIterable<>(list)
                        .map(new PredictedDestinationMapper(this))
                        .toList()
                        .subscribe(new PredictedDestinationConsumer(this, source),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            }
        }

        @Override
        public void onGetLearnedLocationsFailed(final GetLearnedLocationsErrorCode error) {
            // The listener receives the error's numeric native value, not the enum.
            final int code = error.swigValue();
            final PersonalizationRequests.LearnedLocationsRequest request =
                    (PersonalizationRequests.LearnedLocationsRequest) this.callback;

            if (!request.cancelled) {
                request.listener.onStatus(code);
            }
        }
    }


    /**
     * On success, unless the UnlearnRequest is cancelled, the owner of its UnlearnHandler listener
     * refreshes its list with true; the casts require exactly those types.
     */
    public static final class UnlearnLocationsHandler implements Personalization.UnlearnLocationsCallback {

        public final SuggestionTarget target;


        public UnlearnLocationsHandler(final SuggestionTarget target) {
            super();

            this.target = target;
        }


        @Override
        public void onUnlearnLocations() {
            final PersonalizationRequests.UnlearnRequest request = (PersonalizationRequests.UnlearnRequest) this.target;

            if (!request.cancelled) {
                ((UnlearnHandler) request.listener).owner.refreshList(true);
            }
        }

        @Override
        public void onUnlearnLocationsFailed(final UnlearnLocationsErrorCode error) {
            // the failure is not reported further
            error.swigValue();
        }
    }

    /**
     * Reports the new learning state to the SuggestionsListener's presenter unless the request is
     * cancelled; any state other than ENABLED counts as disabled.
     */
    public static final class LearningStateHandler implements Personalization.SetLearningStateCallback {

        public final LearningTarget target;


        public LearningStateHandler(final LearningTarget target) {
            super();

            this.target = target;
        }


        @Override
        public void onLearningStateSet(final LearningState state) {
            final boolean enabled = state == LearningState.ENABLED;
            final PersonalizationRequests.LearningStateRequest request =
                    (PersonalizationRequests.LearningStateRequest) this.target;

            if (!request.cancelled) {
                ((SuggestionsListener) request.listener).presenter.setLearningEnabled(enabled);
            }
        }

        @Override
        public void onSetLearningStateFailed(final LearningStateFailedStatusCode error) {
            // the failure is not reported further
            error.swigValue();
        }
    }


    /**
     * Turns predicted trajectories for a TrajectoryPredictor.PendingRequest into detour planning
     * on its RoutePredictionCallback.
     */
    public static final class RouteTrajectoryHandler implements Personalization.PredictRouteTrajectoryCallback {

        public final TrajectoryTarget target;


        public RouteTrajectoryHandler(final TrajectoryTarget target) {
            super();

            this.target = target;
        }


        @Override
        public void onPredictRouteTrajectoryFailed(final Coordinates coordinates,
                final PredictRouteTrajectoryErrorCode error) {
            error.swigValue();
            final TrajectoryPredictor.PendingRequest request = (TrajectoryPredictor.PendingRequest) this.target;

            // only a request that is still pending gets handled
            if (request.owner.pendingRequests.remove(request)) {
                final RoutePredictionCallback callback = (RoutePredictionCallback) request.callback;
                // On failure the route is added to the planning task as a plain waypoint, and
                // observers are notified.
                callback.planningTask.addWaypoint(callback.route);
                callback.owner.notifyObservers();
            }
        }

        @Override
        public void onRouteTrajectoryPredicted(final Coordinates coordinates,
                final PredictedRouteTrajectoryList value) {
            final ArrayList<SuggestionSource> suggestions = new ArrayList<>();

            // A trajectory with a null or empty polyline is skipped; each other trajectory becomes
            // one DestinationSuggestion carrying its confidence level.
            if (!NavUtils.isEmptyCollection(value)) {
                for (PredictedRouteTrajectory trajectory : value) {
                    final Polyline polyline = trajectory.getPolyline();

                    if (polyline != null) {
                        if (!NavUtils.isEmptyCollection(polyline.getPoints())) {
                            final List<app.core.GeoPoint2> points = Lists.map(polyline.getPoints(), CoordinatesMapper.INSTANCE);
                            final PlaceList2 suggestion = new PlaceList2(new ArrayList<app.core.GeoPoint>(points));
                            final double confidenceLevel = trajectory.getConfidenceLevel();

                            suggestions.add(new DestinationSuggestion(suggestion, confidenceLevel));
                        }
                    }
                }
            }

            final TrajectoryPredictor.PendingRequest request = (TrajectoryPredictor.PendingRequest) this.target;

            // only a request that is still pending gets handled
            if (request.owner.pendingRequests.remove(request)) {
                final RoutePredictionCallback callback = (RoutePredictionCallback) request.callback;

                if (!suggestions.isEmpty()) {
                    final RoutePlanningTask task = callback.planningTask;
                    final Location2 origin = (Location2) callback.origin.get();
                    final Location2 destination = callback.route;
                    int alternativeRoutes = 0;
                    // Only the first usable suggestion's trips are planned; the remaining
                    // suggestions are not used.
                    final SuggestionTrips trips = suggestions.get(0).getTrips();

                    // A replan always requests zero alternatives; otherwise the count comes from
                    // the settings below.
                    if (!callback.replan) {
                        final PreferenceStore store = callback.owner.appContext.getSystemPort()
                                .getSettings("com.obsatro.navui.settings");
                        boolean comparisonEnabled;

                        try {
                            // Both reads must be true; a missing setting throws
                            // PreferenceException, which counts as disabled.
                            comparisonEnabled = store.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel")
                                    && store.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false);
                        } catch (PreferenceStore.PreferenceException e) {
                            if (DebugFlags.ERROR) {
                                final String message = "Setting is not found" + e;
                            }
                            comparisonEnabled = false;
                        }

                        if (comparisonEnabled) {
                            // The default number of alternatives, as the route planner reads it: NONE is 0.
                            final SettingsConstants.StopCount count = NavUtils.getEnumSettingOrNull(store,
                                    "com.obsatro.navui.setting.feature.default.number.of.alternatives", SettingsConstants.StopCount.class);
                            // The alternative count is the enum position, so a setting at position
                            // 2 requests 2 alternatives, and a missing setting requests 0.
                            alternativeRoutes = count == null ? 0 : count.ordinal();
                        }
                    }

                    task.planDetour(origin, destination, trips, alternativeRoutes);
                    // The cancel guard runs only after a detour was planned.
                    callback.owner.cancelGuard.execute();
                }
                // Observers are notified whether or not any suggestion was usable.
                callback.owner.notifyObservers();
            }
        }
    }


    /**
     * The four target interfaces below are empty markers; each handler casts its target to the
     * concrete request class it expects.
     */
    public interface ListTarget {

    }

    public interface SuggestionTarget {

    }

    public interface LearningTarget {

    }

    public interface TrajectoryTarget {

    }

    /**
     * Receives a finished suggestion list with the routing mode of the engine that produced it.
     */
    public interface SuggestionCallback {

        void deliver(final List<ProposedDestination2> suggestions, final ProposedDestination2.RoutingMode source);
    }

    /**
     * Receives destination suggestions and passes them to its callback; online selects the
     * road-shield branch for every place created by SuggestedDestinationMapper.
     */
    public static final class DestinationSuggestionHandler implements Personalization.DestinationSuggestionListener {

        public final SuggestionCallback callback;

        public final boolean online;

        public io.reactivex.disposables.Disposable subscription;


        public DestinationSuggestionHandler(final SuggestionCallback callback, final boolean online) {
            super();

            this.callback = callback;
            this.online = online;
        }


        @Override
        public void onDestinationSuggestionFailed(final DestinationSuggestionStatusCode error) {
            // A failure is only read for its name when warnings are enabled; the callback receives
            // nothing.
            if (DebugFlags.WARN) {
                error.name();
            }
        }

        @Override
        public void onDestinationsSuggested(final PredictionEngineSource source, final SuggestedDestinationList suggestions) {
            final io.reactivex.disposables.Disposable subscription = this.subscription;

            if (subscription != null) {
                subscription.dispose();
            }
            // A null list is delivered as an empty list. Unlike the learned-locations path, this
            // handler does no cancellation check.
            if (suggestions == null) {
                this.callback.deliver(Collections.<ProposedDestination2>emptyList(), mapEngineSource(source));
            }
            else {
                this.subscription = new io.reactivex.internal.operators.observable.ObservableFromIterable<>(suggestions)
                        .map(new SuggestedDestinationMapper(this))
                        .toList()
                        .subscribe(new SuggestionConsumer(this, source), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            }
        }
    }
}
