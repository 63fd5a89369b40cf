/*
 * Maintains the points of interest shown along the current route and relays route-related events
 * to four listener sets. Per-category POI searches are built from the shared OVERRIDES_BY_TYPE
 * map, but only once a viewport size and at least one batch or collection listener exist.
 * Vehicle-profile, truck and settings changes reshape that map, and the searches are then cleared
 * and rebuilt. The lock guards the element lists, which rebuildRouteElements flattens and
 * clearState empties, and notifications go out through notifyListener as event objects. onStart
 * attaches most listeners to the collaborating managers and seeds the map; execute detaches most
 * of them and clears searches, two listener sets and state.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.ListenerSet;
import app.core.Location2;
import app.core.Place2;
import d.a.a.k.safety.SafetyCamera.CameraType;
import app.search3.HeadingCoordinate;
import app.core.value.Maneuver;
import app.core.value.RouteTask;
import app.route.elements.DestinationElement;
import app.route.elements.PoiRouteElement;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.NavigationManager;
import app.route.manager.PoiSearchRequest;
import app.route.manager.RouteElementsSource;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RouteProposalListener;
import app.route.manager.LocationInfoManager;
import app.route.manager.VehicleProfileController;
import app.search.session.RepeatWithExtendedResultsLimit;
import app.search.session.RequestMoreThanNeededQueryBehavior;
import app.map.events.MapManagerCoordinator;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsStore;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RouteElementsManager extends BaseTask implements RouteElementsTask {
    /**
     * The first argument is the settings key that rebuildOverrides reads to decide whether a
     * category's search starts. These static objects have minResults and maxResults overwritten
     * from the viewport on every rebuild, so every instance shares those values.
     */
    public static final PoiSearchRequest.SearchParams restAreaOverride = new PoiSearchRequest.SearchParams("com.obsatro.navui.setting.timeline.show.rest_areas.override", LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE, 2, new RequestMoreThanNeededQueryBehavior(2, 8));
    public static final PoiSearchRequest.SearchParams petrolOverride = new PoiSearchRequest.SearchParams("com.obsatro.navui.setting.timeline.show.petrol.override", LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE, 2, new RequestMoreThanNeededQueryBehavior(2, 8));
    public static final PoiSearchRequest.SearchParams evChargingOverride = new PoiSearchRequest.SearchParams("com.obsatro.navui.setting.timeline.show.ev_charging_station.override", LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE, 2, new RepeatWithExtendedResultsLimit(2, 8, 5));
    public static final PoiSearchRequest.SearchParams parkingOverride = new PoiSearchRequest.SearchParams("com.obsatro.navui.setting.timeline.show.parking.override", LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION, 1, new RequestMoreThanNeededQueryBehavior(2, 8));
    public static final PoiSearchRequest.SearchParams truckStopOverride = new PoiSearchRequest.SearchParams("com.obsatro.navui.setting.timeline.show.truck_stop.override", LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE, 2, new RequestMoreThanNeededQueryBehavior(2, 8));
    public static final PoiSearchRequest.SearchParams truckParkingOverride = new PoiSearchRequest.SearchParams("com.obsatro.navui.setting.timeline.show.truck_parking.override", LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION, 2, new RequestMoreThanNeededQueryBehavior(2, 8));
    /**
     * This map is static but changed by instance methods, so all instances see one category set.
     * As an EnumMap it iterates in enum declaration order, which fixes the order of requests in
     * rebuildOverrides. The static block seeds four categories; TRUCK_STOP and TRUCK_PARKING only
     * enter through updateTruckOverrides.
     */
    public static final Map<Place2.PlaceCategory, PoiSearchRequest.SearchParams> OVERRIDES_BY_TYPE = new EnumMap<>(Place2.PlaceCategory.class);

    static {
        OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.REST_AREA, restAreaOverride);
        OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.PETROL_STATION, petrolOverride);
        OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.EVS_CHARGING_STATION, evChargingOverride);
        OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.GENERAL_PARKING, parkingOverride);
    }

    /**
     * Registered with routeOptionsTask in onStart. It re-posts each added, removed or moved
     * element to safetyAreaListeners.
     */
    public final RouteElementsTask.ElementEventListener safetyAreaTaskListener;
    public final RouteProposalListener featureTask;
    public final LocationInfoManager routeElementsProvider;
    public final PreferenceStore settings;
    public final PreferenceStore.PreferenceChangeListener settingsListener;
    public final LocationSearchManagerInterface timelineTask;
    public final RouteElementsSource assetTask;
    public final CurrentPositionHandler locationTask;
    public final RouteElementsSource.Listener assetListener;
    public final SettingsStore.SettingChangeListener truckSettingListener;
    public final NavigationManager.RoutePlanProgressListener routeChangeListener;
    public final NavigationManager routeChangeTask;
    public final CurrentRouteTask.RouteIndexListener currentRouteListener;
    public final CurrentRouteTask.RouteInfoListener currentRouteTaskListener;
    public final PoiSearchRequest.SearchResultHandler overrideListener;
    public final RouteElementsManager.VehicleProfileListener vehicleProfileListener;
    public final VehicleProfileController vehicleProfileTask;
    /**
     * Handed to the constructor of every PoiSearchRequest built later. setFuelTypes replaces the
     * list and restarts the petrol searches.
     */
    public List<VehicleProfile.FuelType> vehicleProfiles;
    /**
     * Handed to every new PoiSearchRequest. setElements replaces the list and restarts the
     * charging-station searches.
     */
    public List<ConnectorType> evProfiles;
    /**
     * When non-null, rebuildRouteElements appends it as the last element. clearState sets it back
     * to null.
     */
    public DestinationElement pendingRoute;
    public final SettingsStore preferences;
    public final ListenerSet<ElementBatchListener> upcomingElementsListeners;
    public final ListenerSet<ElementEventListener> safetyAreaListeners;
    public final ListenerSet<RouteElementsListener> routeCollectionListeners;
    public final ListenerSet<ElementUpdateListener> decisionPointListeners;
    public final RouteManagerInterface routeOptionsTask;
    /**
     * Holds every request built by rebuildOverrides, including requests that were never started.
     * While it is non-empty, rebuildOverrides does nothing, so clearOverrides must empty it before
     * any rebuild.
     */
    public final List<PoiSearchRequest> activeOverrides;
    /**
     * Guards routeElements, routeElementsByType, extraRouteElements and pendingRoute in
     * clearState, rebuildRouteElements, findElement and the collection notifications.
     */
    public final Object lock;
    /**
     * Flat list rebuilt by rebuildRouteElements. Batch listeners receive snapshots of it, not the
     * list itself.
     */
    public final List<RouteElement> routeElements;
    /**
     * Holds the per-category elements; clearState releases their routeElement. Its values feed
     * both the flat list and RouteCollectionEvent.
     */
    public final Map<Place2.PlaceCategory, Collection<PoiRouteElement>> routeElementsByType;
    public final ArrayList<RouteElement> extraRouteElements;
    /**
     * Both fields start at 0, which stops rebuildOverrides until setRange supplies positive
     * values.
     */
    public int viewportWidth;
    public int viewportHeight;
    /**
     * When this is null, notifyDecisionPoints sends only on a forced call and reports an index of
     * -1.
     */
    public Maneuver route;
    /**
     * Volatile because notifyDecisionPoints and notifyUpcomingElementsListeners read it without
     * taking the lock.
     */
    public volatile int routeOffset;

    /**
     * Creates the listener adapters and fetches each collaborating manager from the task registry.
     * Nothing is registered here; that is left to onStart.
     */
    public RouteElementsManager(TaskContext taskContext) {
        super(taskContext);
        this.upcomingElementsListeners = new ListenerSet();
        this.safetyAreaListeners = new ListenerSet();
        this.routeCollectionListeners = new ListenerSet();
        this.decisionPointListeners = new ListenerSet();
        this.activeOverrides = new ArrayList();
        this.lock = new Object();
        this.routeElements = new ArrayList();
        this.routeElementsByType = new EnumMap(Place2.PlaceCategory.class);
        this.extraRouteElements = new ArrayList();
        this.routeChangeListener = new RouteChangeListener(this);
        this.overrideListener = new ParkingUpdateListener(this);
        this.currentRouteListener = new CurrentRouteListener(this);
        this.assetListener = new CollectionUpdateListener(this);
        this.truckSettingListener = new VehicleTypeListener(this);
        this.vehicleProfiles = new ArrayList();
        this.evProfiles = new ArrayList();
        this.settingsListener = new SettingChangeListener(this);
        this.safetyAreaTaskListener = new RouteElementsManager.RouteElementsListenerDispatcher();
        this.currentRouteTaskListener = new CurrentRouteRelay(this);
        this.routeOptionsTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(RouteManagerInterface.class);
        this.routeChangeTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(NavigationManager.class);
        this.vehicleProfileTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(VehicleProfileController.class);
        this.routeElementsProvider = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(LocationInfoManager.class);
        this.featureTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(RouteProposalListener.class);
        this.settings = taskContext.system.getSettings("com.obsatro.navui.settings");
        this.timelineTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(LocationSearchManagerInterface.class);
        this.preferences = taskContext.system.getSettingsStore();
        this.assetTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(RouteElementsSource.class);
        this.locationTask = ((MapManagerCoordinator) taskContext.taskRegistry).getManager(CurrentPositionHandler.class);
        this.vehicleProfileListener = new VehicleProfileListener();
    }

    /**
     * Releases the routeElement of every PoiRouteElement in the per-category map before dropping
     * the map; routeElements and extraRouteElements are only emptied. Holding the lock keeps
     * rebuildRouteElements and findElement from running in the middle of this.
     */
    public final void clearState() {
        synchronized(this.lock) {
            this.routeElements.clear();

            for (Collection<PoiRouteElement> collection : this.routeElementsByType.values()) {
                for (PoiRouteElement element : collection) {
                    element.routeElement.release();
                }
            }

            this.routeElementsByType.clear();
            this.extraRouteElements.clear();
            this.pendingRoute = null;
        }
    }

    @Override
    public void addElementsListener(RouteElementsTask.RouteElementsListener listener) {
        this.routeCollectionListeners.addListener(listener);
        this.rebuildOverrides();
        synchronized(this.lock) {
            this.notifyListener(new RouteElementsManager.RouteCollectionEvent(this.routeElementsByType.values(), this.routeChangeTask.getCurrentRoute(), this.routeCollectionListeners, listener));
        }
    }

    /**
     * Keeps exactly one of PETROL_STATION and EVS_CHARGING_STATION in the map. Because && binds
     * tighter than ||, the test reads as ELECTRIC, or HYBRID with ELECTRIC_ENGINE preferred; a
     * HYBRID with any other preferred engine gets petrol. Only the map is edited here;
     * VehicleProfileListener clears and rebuilds the searches around this call.
     */
    public final void updateFuelTypeOverrides(VehicleProfile.PowerType type, VehicleProfile.EngineKind prefEngine) {
        boolean prefersElectric = type == VehicleProfile.PowerType.ELECTRIC || type == VehicleProfile.PowerType.HYBRID && prefEngine == VehicleProfile.EngineKind.ELECTRIC_ENGINE;
        if(prefersElectric) {
            OVERRIDES_BY_TYPE.remove(Place2.PlaceCategory.PETROL_STATION);
            OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.EVS_CHARGING_STATION, evChargingOverride);
        } else {
            OVERRIDES_BY_TYPE.remove(Place2.PlaceCategory.EVS_CHARGING_STATION);
            OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.PETROL_STATION, petrolOverride);
        }

    }

    @Override
    public void setElementState(HeadingCoordinate at, CameraType type) {
        this.routeElementsProvider.fetchRoute(at, type);
    }

    /**
     * Performs two independent swaps. Each one needs the truck vehicle preference plus its own
     * feature setting, and all three default to false. Example: truck true, promote_truck_parking
     * true and promote_truck_stops false leave TRUCK_PARKING and REST_AREA in the map. No searches
     * are rebuilt here.
     */
    public final void updateTruckOverrides() {
        boolean isTruckVehicle = this.preferences.getBoolean("com.obsatro.navui.pubsub.vehicletype.truck", false);
        if(isTruckVehicle && this.settings.getBoolean("com.obsatro.navui.setting.feature.promote_truck_parking", false)) {
            OVERRIDES_BY_TYPE.remove(Place2.PlaceCategory.GENERAL_PARKING);
            OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.TRUCK_PARKING, truckParkingOverride);
        } else {
            OVERRIDES_BY_TYPE.remove(Place2.PlaceCategory.TRUCK_PARKING);
            OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.GENERAL_PARKING, parkingOverride);
        }

        if(isTruckVehicle && this.settings.getBoolean("com.obsatro.navui.setting.feature.promote_truck_stops", false)) {
            OVERRIDES_BY_TYPE.remove(Place2.PlaceCategory.REST_AREA);
            OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.TRUCK_STOP, truckStopOverride);
        } else {
            OVERRIDES_BY_TYPE.remove(Place2.PlaceCategory.TRUCK_STOP);
            OVERRIDES_BY_TYPE.put(Place2.PlaceCategory.REST_AREA, restAreaOverride);
        }

    }

    /**
     * With no route and a false flag, nothing is sent. Example: a next instruction at 1500 with
     * routeOffset 1300 gives 200, which is within the limit, so every decision-point listener gets
     * an event carrying that 200.
     */
    public final void notifyDecisionPoints(boolean isRouteOrProgressChange) {
        if(isRouteOrProgressChange || this.route != null) {
            int nextInstructionOffset = this.route == null?-1:this.route.getNextInstruction().getRouteOffset() - this.routeOffset;

            // Notify decision point listeners when there is no route
            // or the next instruction is at most 300 away
            if (route == null || nextInstructionOffset <= 300) {
                for (ElementUpdateListener listener : this.decisionPointListeners) {
                    notifyListener(new RouteElementsManager.DecisionPointWarningEvent(listener,
                            this.route, this.decisionPointListeners, nextInstructionOffset));
                }
            }
        }
    }

    @Override
    public void addElement(GeoPoint location) {
        Preconditions.requireNonNullWithMessage(location, "location");
        this.routeElementsProvider.removeRoute(location);
    }

    @Override
    public void addElementUpdateListener(ElementUpdateListener listener) {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        // Passing false means a warning goes out right away only when a route is set and its next
        // instruction is in range. That warning goes to every decision-point listener, not just
        // the new one.
        this.decisionPointListeners.addListener(listener);
        this.notifyDecisionPoints(false);
    }

    /**
     * Each listener gets its own RouteCollectionEvent because each event holds Location2 objects
     * that it releases after use. The events are built under the lock so the map stays stable
     * while it is read.
     */
    public final void notifyRouteCollectionListeners() {
        synchronized(this.lock) {
            Iterator iterator = this.routeCollectionListeners.iterator();

            while(iterator.hasNext()) {
                RouteElementsTask.RouteElementsListener listener = (RouteElementsTask.RouteElementsListener)iterator.next();
                this.notifyListener(new RouteElementsManager.RouteCollectionEvent(this.routeElementsByType.values(), this.routeChangeTask.getCurrentRoute(), this.routeCollectionListeners, listener));
            }

        }
    }

    /**
     * Copies routeElements under the lock into an unmodifiable collection and posts the events
     * after releasing the lock. All listeners share that one snapshot, while routeOffset is read
     * again for each event.
     */
    public final void notifyUpcomingElementsListeners() {
        Collection routeElementsCopy;
        synchronized(this.lock) {
            routeElementsCopy = Collections.unmodifiableCollection(new ArrayList(this.routeElements));
        }

        Iterator iterator = this.upcomingElementsListeners.iterator();

        while(iterator.hasNext()) {
            RouteElementsTask.ElementBatchListener listener = (RouteElementsTask.ElementBatchListener)iterator.next();
            this.notifyListener(new RouteElementsManager.UpcomingElementsEvent(listener, this.routeOffset, routeElementsCopy, this.upcomingElementsListeners));
        }
    }

    public final void rebuildOverrides() {
        // Builds nothing unless both viewport sizes are positive, no requests exist yet, and at
        // least one batch or collection listener is registered. A request is created for every map
        // entry, but only the ones whose settings key is true are started. All of them go into
        // activeOverrides, so later calls do nothing until clearOverrides runs.
        if(this.viewportWidth > 0 && this.viewportHeight > 0 && this.activeOverrides.isEmpty() && (!this.upcomingElementsListeners.isEmpty() || !this.routeCollectionListeners.isEmpty())) {
            Iterator iterator = OVERRIDES_BY_TYPE.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry placeType = (Map.Entry)iterator.next();
                Place2.PlaceCategory category = (Place2.PlaceCategory)placeType.getKey();
                PoiSearchRequest.SearchParams params = (PoiSearchRequest.SearchParams)placeType.getValue();
                boolean isEnabled = this.settings.getBoolean(((PoiSearchRequest.SearchParams)placeType.getValue()).query, false);
                // The viewport height becomes minResults and the width becomes maxResults on the
                // shared static params. For example, setRange(4, 6) gives every category
                // minResults 6 and maxResults 4.
                params.minResults = this.viewportHeight;
                params.maxResults = this.viewportWidth;
                PoiSearchRequest currentRequest = new PoiSearchRequest(this.timelineTask, this.routeElementsProvider, params, category, this.vehicleProfiles, this.evProfiles, params.filter, this.overrideListener);
                if(isEnabled) {
                    currentRequest.startSearch();
                }

                this.activeOverrides.add(currentRequest);
            }

        }
    }

    @Override
    public void setFuelTypes(List<VehicleProfile.FuelType> fuelTypes) {
        this.vehicleProfiles = fuelTypes;
        Iterator iterator = this.activeOverrides.iterator();

        while(iterator.hasNext()) {
            PoiSearchRequest request = (PoiSearchRequest)iterator.next();
            List preferred = this.vehicleProfiles;
            if(request.searchCategory == Place2.PlaceCategory.PETROL_STATION) {
                request.startSearchAndNotify();
                request.petrolStations.clear();
                request.petrolStations.addAll(preferred);
                request.startSearch();
            }
        }

    }

    @Override
    public void removeElementsListener(RouteElementsTask.RouteElementsListener listener) {
        this.routeCollectionListeners.removeListener(listener);
    }

    /**
     * Calls startSearchAndNotify on every request, whether it was started or not, and then forgets
     * them all. The emptied list is what lets the next rebuildOverrides run.
     */
    public final void clearOverrides() {
        Iterator iterator = this.activeOverrides.iterator();

        while(iterator.hasNext()) {
            PoiSearchRequest request = (PoiSearchRequest)iterator.next();
            request.startSearchAndNotify();
        }

        this.activeOverrides.clear();
    }

    @Override
    public void addElementEventListener(RouteElementsTask.ElementEventListener listener) {
        this.safetyAreaListeners.addListener(listener);
    }

    @Override
    public void execute() {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        super.execute();
        this.clearOverrides();
        this.vehicleProfileTask.addEngineListener(this.vehicleProfileListener);
        this.vehicleProfileTask.removeCategoryListener(this.vehicleProfileListener);
        this.routeChangeTask.removeProgressListener(this.routeChangeListener);
        this.settings.removeListeners(this.settingsListener, SettingsConstants.TIMELINE_OVERRIDE_KEYS);
        this.settings.removeListener(this.settingsListener, "com.obsatro.navui.setting.feature.promote_truck_stops");
        this.settings.removeListener(this.settingsListener, "com.obsatro.navui.setting.feature.promote_truck_parking");
        this.routeOptionsTask.removeThresholdListener(this.currentRouteListener);
        this.routeOptionsTask.removeRouteElementsListener(this.safetyAreaTaskListener);
        this.routeOptionsTask.removeEtaListener(this.currentRouteTaskListener);
        // Posts still pending for these listeners are dropped.
        this.clearTokens(this.upcomingElementsListeners.listeners);
        // The set is emptied only after clearTokens has read its entries.
        this.upcomingElementsListeners.listeners.clear();
        this.clearTokens(this.safetyAreaListeners.listeners);
        this.safetyAreaListeners.listeners.clear();
        this.assetTask.addListener(this.assetListener);
        this.preferences.removeListener(this.truckSettingListener, "com.obsatro.navui.pubsub.vehicletype.truck");
        this.clearState();
    }

    @Override
    public void addElementBatchListener(ElementBatchListener listener) {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        this.upcomingElementsListeners.addListener(listener);
        this.rebuildOverrides();
        this.notifyUpcomingElementsListeners();
    }

    @Override
    public RouteElement getElementRoot() {
        return this.assetTask.getRouteElement();
    }

    @Override
    public void removeElementEventListener(ElementEventListener listener) {
        // clearToken runs after the removal, so posts still queued for this listener are dropped,
        // as execute does for whole sets.
        this.safetyAreaListeners.removeListener(listener);
        this.clearToken(listener);
    }

    @Override
    public EnumSet<app.traffic.event.TrafficServiceStatus.ServiceFeature> getElementFlags() {
        return this.featureTask.getCurrentProposal().getServiceFeatures();
    }

    @Override
    public void onStart() {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        this.routeChangeTask.addProgressListener(this.routeChangeListener);
        this.settings.addListeners(this.settingsListener, SettingsConstants.TIMELINE_OVERRIDE_KEYS);
        this.settings.addListener(this.settingsListener, "com.obsatro.navui.setting.feature.promote_truck_stops");
        this.settings.addListener(this.settingsListener, "com.obsatro.navui.setting.feature.promote_truck_parking");
        this.preferences.addListener(this.truckSettingListener, "com.obsatro.navui.pubsub.vehicletype.truck");
        this.routeOptionsTask.addThresholdListener(this.currentRouteListener);
        this.routeOptionsTask.addRouteElementsListener(this.safetyAreaTaskListener);
        this.routeOptionsTask.addEtaListener(this.currentRouteTaskListener);
        this.assetTask.removeListener(this.assetListener);
        this.vehicleProfileTask.addCategoryListener(this.vehicleProfileListener);
        this.vehicleProfileTask.removeEngineListener(this.vehicleProfileListener);
        // This assumes getCurrentProfile always returns a app.vehicle.profile.VehicleProfile; any other type
        // throws ClassCastException.
        this.updateFuelTypeOverrides(((app.vehicle.profile.VehicleProfile)this.vehicleProfileTask.getCurrentProfile()).engineComposition, ((app.vehicle.profile.VehicleProfile)this.vehicleProfileTask.getCurrentProfile()).preferredEngineType);
        this.updateTruckOverrides();
    }

    @Override
    public RouteElement findElement(String title) {
        synchronized(this.lock) {
            Iterator iterator = this.routeElements.iterator();

            while(iterator.hasNext()) {
                RouteElement element = (RouteElement)iterator.next();
                if(element.getTitle().equals(title)) {
                    return element;
                }
            }

            return null;
        }
    }

    @Override
    public void setElements(List<ConnectorType> electricProfiles) {
        this.evProfiles = electricProfiles;
        Iterator iterator = this.activeOverrides.iterator();

        while(iterator.hasNext()) {
            PoiSearchRequest request = (PoiSearchRequest)iterator.next();
            List preferredProfiles = this.evProfiles;
            if(request.searchCategory == Place2.PlaceCategory.EVS_CHARGING_STATION) {
                request.startSearchAndNotify();
                request.evChargingStations.clear();
                request.evChargingStations.addAll(preferredProfiles);
                request.startSearch();
            }
        }

    }

    /**
     * The flat list holds the category collections in enum order, then extraRouteElements, then
     * pendingRoute if it is set. For example, three category elements, one extra element and a
     * pending destination give five entries, with the destination last. Listeners are notified
     * only after the lock is released.
     */
    public final void rebuildRouteElements() {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        synchronized(this.lock) {
            this.routeElements.clear();

            Collection collection;
            // The for header adds each collection after it is read, so every category collection
            // ends up in the list.
            for(Iterator iterator = this.routeElementsByType.values().iterator(); iterator.hasNext(); this.routeElements.addAll(collection)) {
                collection = (Collection)iterator.next();
            }

            this.routeElements.addAll(this.extraRouteElements);
            DestinationElement pendingRoute = this.pendingRoute;
            if(pendingRoute != null) {
                this.routeElements.add(pendingRoute);
            }
        }

        this.notifyUpcomingElementsListeners();
    }

    @Override
    public boolean hasElement(ElementReference reference) {
        // Current speed (the speed/heading pair's end index) against the speed-limit sign's value.
        app.core.value.RouteRange speedHeading = this.locationTask.getRouteRange();
        // Without a range, the value falls back to 0.
        int routeOffset = speedHeading == null ? 0 : speedHeading.getEndIndex();
        // For BLACKSPOT the result is true only when a sign exists and the value is greater than
        // it: 95 against 80 is true, 80 against 80 is false. Every other status uses the
        // reference's own hasFlag.
        if (reference.getStatus() == CameraType.BLACKSPOT) {
            app.core.value.RoadSign speedLimit = this.locationTask.getRoadSign();
            return speedLimit != null && routeOffset > speedLimit.getValue();
        }
        return reference.hasFlag(routeOffset);
    }

    @Override
    public void setRange(int maxResults, int viewHeight) {
        int oldWidth = this.viewportWidth;
        int oldHeight = this.viewportHeight;
        this.viewportWidth = maxResults;
        this.viewportHeight = viewHeight;
        if(oldWidth != maxResults || oldHeight != viewHeight) {
            this.clearOverrides();
            this.rebuildOverrides();
        }

    }

    @Override
    public void removeElementUpdateListener(ElementUpdateListener listener) {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        this.decisionPointListeners.removeListener(listener);
        this.clearToken(listener);
    }

    @Override
    public void removeElementBatchListener(ElementBatchListener listener) {
        if(DebugFlags.DEBUG_LOGGING) {
            ;
        }

        this.upcomingElementsListeners.removeListener(listener);
        this.clearToken(listener);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.RouteElementsTask";
    }

    /**
     * Delivers routeOffset and the element snapshot to one batch listener. All events from one
     * notification share that read-only collection.
     */
    public static final class UpcomingElementsEvent extends ListenerSet.ListenerEvent<RouteElementsTask.ElementBatchListener> {
        public final int routeOffset;
        public final Collection<RouteElement> elements;

        public UpcomingElementsEvent(ElementBatchListener listener, int routeOffset, Collection<RouteElement> elements, ListenerSet<ElementBatchListener> eventMask) {
            super(eventMask, listener);
            this.routeOffset = routeOffset;
            this.elements = elements;
        }

        @Override
        public void execute() {
            this.item.onElementsBatch(this.routeOffset, this.elements);
        }
    }

    /**
     * index is the distance to the next instruction, or -1 when there was no route.
     */
    public static final class DecisionPointWarningEvent extends ListenerSet.ListenerEvent<ElementUpdateListener> {
        public final Maneuver maneuver;
        public final int index;

        public DecisionPointWarningEvent(ElementUpdateListener listener, Maneuver maneuver, ListenerSet<ElementUpdateListener> listenerSet, int index) {
            super(listenerSet, listener);
            this.maneuver = maneuver;
            this.index = index;
        }

        @Override
        public void execute() {
            this.item.onElementUpdate(this.maneuver, this.index);
        }
    }

    /**
     * Every PoiRouteElement is turned into a Location2 at construction time, while both callers
     * hold the lock. Both paths release those objects: execute after onElements returns, and
     * runIfPresent without calling the listener. The list's initial capacity is the number of
     * categories, not elements; the ArrayList grows as needed.
     */
    public static final class RouteCollectionEvent extends ListenerSet.ConditionalTask<RouteElementsTask.RouteElementsListener> {
        public final List<Location2> locations;
        public final RouteTask routeTask;

        public RouteCollectionEvent(Collection<Collection<PoiRouteElement>> elements, RouteTask routeTask, ListenerSet<RouteElementsTask.RouteElementsListener> eventMask, RouteElementsTask.RouteElementsListener listener) {
            super(eventMask, listener);
            this.locations = new ArrayList(elements.size());
            Iterator collectionIterator = elements.iterator();

            while(collectionIterator.hasNext()) {
                Collection collection = (Collection)collectionIterator.next();
                Iterator elementIterator = collection.iterator();

                while(elementIterator.hasNext()) {
                    PoiRouteElement element = (PoiRouteElement)elementIterator.next();
                    this.locations.add(element.toLocation());
                }
            }

            this.routeTask = routeTask;
        }

        @Override
        public void execute() {
            this.item.onElements(this.routeTask, this.locations);
            Iterator iterator = this.locations.iterator();

            while(iterator.hasNext()) {
                Location2 location = (Location2)iterator.next();
                location.release();
            }

        }

        @Override
        public void runIfPresent() {
            Iterator iterator = this.locations.iterator();

            while(iterator.hasNext()) {
                Location2 location = (Location2)iterator.next();
                location.release();
            }

        }
    }

    /**
     * Posted when an element moves. Unlike the start and end events, it records no analytics
     * event.
     */
    public static final class SafetyAreaChangeEvent extends ListenerSet.ListenerEvent<RouteElementsTask.ElementEventListener> {
        public final ElementReference element;

        public SafetyAreaChangeEvent(ElementReference element, ElementEventListener listener, ListenerSet<ElementEventListener> listeners) {
            super(listeners, listener);
            this.element = element;
        }

        @Override
        public void execute() {
            this.item.onMoved(this.element);
        }
    }

    /**
     * Records SAFETY_AREA_END when ActionStats logging is on, before the listener's onRemoved
     * runs.
     */
    public static final class SafetyAreaEndEvent extends ListenerSet.ListenerEvent<RouteElementsTask.ElementEventListener> {
        public final ElementReference element;

        public SafetyAreaEndEvent(ElementReference element, ElementEventListener listener, ListenerSet<ElementEventListener> listeners) {
            super(listeners, listener);
            this.element = element;
        }

        @Override
        public void execute() {
            if(ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.SAFETY_AREA_END);
            }

            this.item.onRemoved(this.element);
        }
    }

    /**
     * Records SAFETY_AREA_START when ActionStats logging is on, before the listener's onAdded
     * runs.
     */
    public static final class SafetyAreaStartEvent extends ListenerSet.ListenerEvent<RouteElementsTask.ElementEventListener> {
        public final ElementReference element;

        public SafetyAreaStartEvent(ElementReference element, RouteElementsTask.ElementEventListener listener, ListenerSet<RouteElementsTask.ElementEventListener> listeners) {
            super(listeners, listener);
            this.element = element;
        }

        @Override
        public void execute() {
            if(ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.SAFETY_AREA_START);
            }

            this.item.onAdded(this.element);
        }
    }

    /**
     * Each callback pairs the changed value with the other field read from the current profile. It
     * then calls clearOverrides, updateFuelTypeOverrides and rebuildOverrides in that order.
     * Clearing first lets the rebuild run at all, and updating before the rebuild means the new
     * searches use the changed category set.
     */
    public final class VehicleProfileListener implements VehicleProfileTask.VehicleCategoryListener, VehicleProfileTask.EngineListener {
        public VehicleProfileListener() {
        }

        @Override
        public void onEngine(VehicleProfile.EngineKind engineKind) {
            app.vehicle.profile.VehicleProfile profile = (app.vehicle.profile.VehicleProfile)RouteElementsManager.this.vehicleProfileTask.getCurrentProfile();
            VehicleProfile.PowerType type = profile.engineComposition;
            RouteElementsManager.this.clearOverrides();
            RouteElementsManager.this.updateFuelTypeOverrides(type, engineKind);
            RouteElementsManager.this.rebuildOverrides();
        }

        @Override
        public void onCategory(VehicleProfile.PowerType type) {
            app.vehicle.profile.VehicleProfile profile = (app.vehicle.profile.VehicleProfile)RouteElementsManager.this.vehicleProfileTask.getCurrentProfile();
            VehicleProfile.EngineKind prefEngine = profile.preferredEngineType;
            RouteElementsManager.this.clearOverrides();
            RouteElementsManager.this.updateFuelTypeOverrides(type, prefEngine);
            RouteElementsManager.this.rebuildOverrides();
        }
    }

    /**
     * Registered with routeOptionsTask in onStart. Each callback posts one start, end or change
     * event per listener in safetyAreaListeners through notifyListener.
     */
    public final class RouteElementsListenerDispatcher implements ElementEventListener {
        public RouteElementsListenerDispatcher() {
        }

        @Override
        public void onAdded(ElementReference element) {
            Iterator iterator = RouteElementsManager.this.safetyAreaListeners.iterator();

            while(iterator.hasNext()) {
                ElementEventListener listener = (ElementEventListener)iterator.next();
                RouteElementsManager.this.notifyListener(new RouteElementsManager.SafetyAreaStartEvent(element, listener, RouteElementsManager.this.safetyAreaListeners));
            }

        }

        @Override
        public void onRemoved(ElementReference element) {
            Iterator iterator = RouteElementsManager.this.safetyAreaListeners.iterator();

            while(iterator.hasNext()) {
                ElementEventListener listener = (ElementEventListener)iterator.next();
                RouteElementsManager.this.notifyListener(new RouteElementsManager.SafetyAreaEndEvent(element, listener, RouteElementsManager.this.safetyAreaListeners));
            }

        }

        @Override
        public void onMoved(ElementReference element) {
            Iterator iterator = RouteElementsManager.this.safetyAreaListeners.iterator();

            while(iterator.hasNext()) {
                ElementEventListener listener = (ElementEventListener)iterator.next();
                RouteElementsManager.this.notifyListener(new RouteElementsManager.SafetyAreaChangeEvent(element, listener, RouteElementsManager.this.safetyAreaListeners));
            }

        }
    }
}
