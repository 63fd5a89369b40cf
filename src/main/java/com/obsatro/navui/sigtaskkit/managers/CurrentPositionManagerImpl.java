/*
 * Keeps the current navigation position state and passes each change to the listeners registered
 * for that kind of value. Tracking updates reach the inner PositionState through onTrackUpdate,
 * whose setters store a value only when it is new and then notify the matching listener set. The
 * country comes either from position samples or from an asynchronous lookup through the location
 * info manager. The last known country is saved in settings under a hash of the current map
 * session. Startup completes through onActivate once a country is known or the first lookup
 * returns; onPause resets the state, and onStop clears every listener set and the settings
 * subscription.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionSourceHandler;

import app.core.AddressFields;
import app.core.Location2;
import app.marker.Marker2;
import app.map.selection.MapSelectionItem;
import app.core.value.PositionSample;
import app.core.value.PositionSource;
import app.core.value.RoadSign;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.RouteStatus;
import app.core.value.TrafficDataMode;
import app.core.value.TripStatus;
import app.data.Maybe;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.tasks.TaskContext;
import app.route.elements.PrilaRiaInfo;
import app.tasks.elements.RouteRanges;
import app.route.elements.SigCountry;
import app.route.elements.SpeedLimit;
import app.task.listener.LocationListener2;
import app.task.listener.SessionListener;
import app.location.lookup.AttributeMapper;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteManagerBase.ManagerRegistration;
import app.route.manager.RoutingComponent;
import app.route.manager.SpeedCamSettingListener;
import app.navigation.sigadas.SigCoordinatesLocation;
import app.navigation.sigadas.SigStubsSource;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.PlateValidity;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CountryCodes;
import app.util.CountryCodes.CountryCode;
import app.util.DebugFlags;
import app.util.StateCodes;
import app.util.StateCodes.StateCode;
import app.support.Log2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implements the current position handler on the route manager base; every query method reads from
 * state2, which the tracking provider writes through its callbacks.
 */
public final class CurrentPositionManagerImpl extends RouteManagerBase implements CurrentPositionHandler {
    /**
     * Registration key binding the handler interface to this class; the static block at the end
     * adds the dependencies that the constructor later resolves through getInternal and
     * getManager.
     */
    public static final ManagerRegistration managerKey = new ManagerRegistration(CurrentPositionHandler.class, CurrentPositionManagerImpl.class);
    /**
     * Subscribed in onInitialize to the mobile speed cam key and removed in onStop, so it only
     * receives changes while the manager is running.
     */
    public final PreferenceStore.PreferenceChangeListener settingsListener;
    public final PreferenceStore settings;
    /**
     * Listener sets are copy-on-write, so notification loops can iterate while listeners are added
     * or removed, even from inside a callback; as sets, they ignore a second registration of the
     * same listener.
     */
    public final Set<CurrentPositionTask.SourceChangeListener> onRouteListeners = new CopyOnWriteArraySet();
    /**
     * Single holder of all last known values; its synchronized getters and setters share one lock,
     * the PositionState instance itself.
     */
    public final PositionState state2 = new PositionState();
    public final Set<CurrentPositionTask.SnapshotListener> locationListeners = new CopyOnWriteArraySet();
    public final Set<CurrentPositionTask.SensorStatusListener> speedLimitListeners = new CopyOnWriteArraySet();
    public final Set<CurrentPositionTask.PositionUpdateListener> routeDataListeners = new CopyOnWriteArraySet();
    public final Set<CurrentPositionTask.PositionChangeListener> stateListeners = new CopyOnWriteArraySet();
    public final Set<CurrentPositionTask.SatelliteListener> sensorInfoListeners = new CopyOnWriteArraySet();
    public final Set<CurrentPositionTask.PositionSourceHandler> positionStatusListeners = new CopyOnWriteArraySet();
    public final Set<SigStubsSource.StateListener> positionDataListeners = new CopyOnWriteArraySet();
    public final Set<CurrentPositionTask.PositionInfoListener> updateListeners = new CopyOnWriteArraySet();
    /**
     * Guards only the pending flag, keeping country lookup requests separate from the state2 lock.
     */
    public final Object lock = new Object();
    /**
     * Ordering map handed in through setSettingsMap and used by applyExtraParams to sort road
     * shields; while it is null, shields stay in the order they were delivered.
     */
    public Map<String, Integer> locator;
    /**
     * True from the moment requestCountryUpdate starts a lookup until the lookup callback has
     * applied its result; read and written only under lock.
     */
    public boolean pending;
    public RouteRange route2; // last route status reported to ActionStats
    /**
     * Source of tracking updates, which reaches state2 once state2 is registered as its update
     * callback in onStart or onInitialize.
     */
    public final LocationListener2 positionProvider;
    public final LocationInfoManager speedLimitSource;
    public final SessionListener mapDataProvider;
    /**
     * Settings store that receives the in-tunnel flag from onTrackUpdate.
     */
    public final SettingsStore pubSubClient;

    /**
     * Resolves the three dependencies through managerKey, then configures the position provider
     * from two settings. The road shield key is required: if it is missing, a RuntimeException
     * wrapping the PreferenceException is thrown and the manager is not built.
     */
    public CurrentPositionManagerImpl(TaskContext owner, RoutingComponent.ComponentStateListener listener) {
        super(owner, listener);
        this.settingsListener = new SpeedCamSettingListener(this);
        this.settings = owner.system.getSettings("com.obsatro.navui.settings");
        this.positionProvider = managerKey.getInternal(owner, LocationListener2.class);
        this.speedLimitSource = managerKey.getManager(owner, LocationInfoManager.class);
        this.mapDataProvider = managerKey.getInternal(owner, SessionListener.class);
        this.pubSubClient = owner.system.getSettingsStore();

        try {
            this.positionProvider.setActive(this.settings.getBoolean("com.obsatro.navui.setting.feature.road_shields_from_map"));
        } catch (PreferenceStore.PreferenceException e) {
            throw new RuntimeException("com.obsatro.navui.setting.feature.road_shields_from_map is absent in SystemSettings", e);
        }

        // Defaults to false when unset; this sets only the paused state at construction, and later
        // changes reach settingsListener once it is subscribed.
        boolean paused = this.settings.getBoolean("com.obsatro.navui.settings.ReplaceFixedSpeedCamsWithMobile", false);
        this.positionProvider.setPaused(paused);
    }

    /**
     * Records an analytics event for the status when logging is on, then stores the status and
     * notifies source handlers only if it differs. Example: three GPS calls in a row record three
     * GPS_FIX events but call setSource on handlers only the first time.
     */
    public static void applyPositionStatus(CurrentPositionManagerImpl mgr, CurrentPositionTask.PositionSourceHandler.PositionSource status) {
        if (DebugFlags.DEBUG_LOGGING) {
            String.format("setCurrentPositionStatus %s", status);
        }

        // The switch runs only while analytics logging is on, so an unexpected status throws
        // IllegalArgumentException only then; with logging off, such a status is simply stored and
        // dispatched.
        if (ActionStats.loggingEnabled) {
            label25: {
                switch(status) {
                    case GPS:
                        ActionStats.recordEvent(AnalyticsEvent.GPS_FIX);
                        break label25;
                    case SENSOR:
                        ActionStats.recordEvent(AnalyticsEvent.DEAD_RECKONING);
                        break label25;
                    case SIMULATED:
                        ActionStats.recordEvent(AnalyticsEvent.SIMULATED_POSITION);
                        break label25;
                    case NO_POSITION:
                        ActionStats.recordEvent(AnalyticsEvent.NO_POSITION);
                        break label25;
                    default:
                        throw new IllegalArgumentException("Unknown PositionStatus: " + status);
                }
            }
        }

        PositionState state = mgr.state2;
        // Enum identity comparison; a repeated status leaves handlers untouched.
        if (state.positionStatus != status) {
            state.positionStatus = status;
            Iterator iterator = mgr.positionStatusListeners.iterator();

            while(iterator.hasNext()) {
                CurrentPositionTask.PositionSourceHandler cb = (CurrentPositionTask.PositionSourceHandler)iterator.next();
                cb.setSource(status);
            }
        }

    }

    /**
     * Reads the country once through the synchronized getter and delivers that same value to every
     * snapshot listener, so all listeners see one snapshot even if the country changes mid-loop.
     */
    public static void notifyLocationListeners(CurrentPositionManagerImpl mgr) {
        TripStatus country = mgr.state2.getCurrentCountry();
        Iterator iterator = mgr.locationListeners.iterator();

        while(iterator.hasNext()) {
            CurrentPositionTask.SnapshotListener cb = (CurrentPositionTask.SnapshotListener)iterator.next();
            cb.onLocationReady(country);
        }

    }

    /**
     * Same pattern for the speed limit: one read under state2's lock, then the value goes to each
     * sensor status listener.
     */
    public static void notifySpeedLimitListeners(CurrentPositionManagerImpl mgr) {
        RouteDisplayState speedLimit = mgr.state2.getSpeedLimit();
        if (DebugFlags.DEBUG_SPEED_LIMIT) {
            String message = "Dispatching new speed limit: " + speedLimit;
        }

        Iterator iterator = mgr.speedLimitListeners.iterator();

        while(iterator.hasNext()) {
            CurrentPositionTask.SensorStatusListener cb = (CurrentPositionTask.SensorStatusListener)iterator.next();
            cb.onSensorStatus(speedLimit);
        }

    }

    @Override
    public void removePositionChangeListener(CurrentPositionTask.PositionChangeListener listener) {
        this.stateListeners.remove(listener);
    }

    /**
     * Unlike onInitialize, erases the four persisted country keys before loadStoredCountry reads
     * them, then registers state2 with the provider for updates.
     */
    @Override
    public void onStart() {
        this.state2.clearStoredCountry();
        this.state2.loadStoredCountry();
        this.positionProvider.setUpdateCallback(this.state2, this.kernel.lifelineCache);
    }

    /**
     * Loads the persisted country, subscribes to the speed cam setting and registers state2. A
     * restored known country lets setLocationSource call onActivate as soon as the first location
     * arrives during initialization, without waiting for a lookup.
     */
    @Override
    public void onInitialize() {
        this.state2.loadStoredCountry();
        this.settings.addListener(this.settingsListener, "com.obsatro.navui.settings.ReplaceFixedSpeedCamsWithMobile");
        this.positionProvider.setUpdateCallback(this.state2, this.kernel.lifelineCache);
    }

    @Override
    public synchronized TripStatus getTripStatus() {
        return this.state2.currentCountry;
    }

    @Override
    public void removeListener(SigStubsSource.StateListener callback) {
        this.positionDataListeners.remove(callback);
    }

    /**
     * Hands state2 to the provider's setTrackingCallbacks, then, under state2's lock, resets every
     * field except inTunnel to its value as built by the PositionState constructor. No listener is
     * told about the reset.
     */
    @Override
    public void onPause() {
        this.positionProvider.setTrackingCallbacks(this.state2);
        synchronized(this.state2) {
            this.state2.routeStatus = RouteRanges.EMPTY;
            this.state2.currentCountry = new SigCountry("", CountryCode.COUNTRY_UNKNOWN);
            this.state2.countryState = StateCode.STATE_UNKNOWN;
            this.state2.routeInfo = null;
            this.state2.speedLimit = SpeedLimit.unknown();
            this.state2.locationSource = null;
            this.state2.positionStatus = CurrentPositionTask.PositionSourceHandler.PositionSource.NO_POSITION;
            this.state2.currentMatch = null;
            this.state2.sensorData = null;
        }

    }

    @Override
    public void addListener(SigStubsSource.StateListener callback) {
        // A new listener first receives the current signal state, which may be null, and is then
        // added for later changes.
        callback.onSignalState(this.state2.getCurrentMatch());
        this.positionDataListeners.add(callback);
    }

    @Override
    public void removeSnapshotListener(CurrentPositionTask.SnapshotListener listener) {
        this.locationListeners.remove(listener);
    }

    /**
     * Empties all nine listener sets and drops the settings subscription before reporting shutdown
     * to the base class, so no callback reaches old listeners after shutdown is reported.
     */
    @Override
    public void onStop() {
        this.onRouteListeners.clear();
        this.locationListeners.clear();
        this.speedLimitListeners.clear();
        this.routeDataListeners.clear();
        this.stateListeners.clear();
        this.positionStatusListeners.clear();
        this.updateListeners.clear();
        this.sensorInfoListeners.clear();
        this.positionDataListeners.clear();
        this.settings.removeListener(this.settingsListener, "com.obsatro.navui.settings.ReplaceFixedSpeedCamsWithMobile");
        this.onShutdownComplete();
    }

    @Override
    public void removeSatelliteListener(CurrentPositionTask.SatelliteListener listener) {
        this.sensorInfoListeners.remove(listener);
    }

    @Override
    public RouteStatus getRoutingTask() {
        // Null before the first tracking update and again after onPause.
        return this.state2.getLocationSource();
    }

    /**
     * Re-sorts the held sample's road shields when a locator is set, then delivers the sample,
     * possibly null, to each position update listener. setRouteInfo and setSettingsMap call this.
     */
    public final void notifyRouteDataListeners() {
        PositionSample sample = this.state2.getRouteInfo();
        if (sample != null) {
            this.applyExtraParams(sample.getPrilaRiaInfo());
        }

        Iterator iterator = this.routeDataListeners.iterator();

        while(iterator.hasNext()) {
            CurrentPositionTask.PositionUpdateListener cb = (CurrentPositionTask.PositionUpdateListener)iterator.next();
            cb.onPositionUpdated(sample);
        }

    }

    /**
     * Returns true only when both the locator and the shields are present and the sort has run;
     * the sort uses the country code of the current country. Example: with locator still null, it
     * returns false and the shields keep their order.
     */
    public final boolean applyExtraParams(PositionSample.RoadForm shields) {
        boolean updated = false;
        if (this.locator != null && shields != null) {
            // The cast assumes every road form produced here is a PrilaRiaInfo. Any other
            // implementation would throw ClassCastException.
            PrilaRiaInfo adapter = (PrilaRiaInfo)shields;
            adapter.sortShields(this.state2.getCurrentCountry().getSourceKind(), this.locator);
            updated = true;
        }

        return updated;
    }

    @Override
    public Maybe<Location2> getRouteResults() {
        // Wraps the last location in a SigCoordinatesLocation by mapping over the Maybe built from
        // getRoutingTask.
        return Maybe.of(this.getRoutingTask()).map(SigCoordinatesLocation::new);
    }

    @Override
    public void removeSensorStatusListener(CurrentPositionTask.SensorStatusListener listener) {
        this.speedLimitListeners.remove(listener);
    }

    @Override
    public RouteRange getRouteRange() {
        return this.state2.getRouteStatus();
    }

    /**
     * Replaces the locator and, if a sample is already held, re-sorts its shields and renotifies
     * update listeners so they see the new order. A null map or no held sample sends no
     * notification.
     */
    @Override
    public void setSettingsMap(Map<String, Integer> map) {
        this.locator = map;
        PositionSample sample = this.state2.getRouteInfo();
        if (sample != null && this.applyExtraParams(sample.getPrilaRiaInfo())) {
            this.notifyRouteDataListeners();
        }

    }

    @Override
    public void addSnapshotListener(CurrentPositionTask.SnapshotListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listeners must be non-null");
        } else {
            this.locationListeners.add(listener);
            listener.onLocationReady(this.state2.getCurrentCountry());
        }
    }

    @Override
    public com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionSourceHandler.PositionSource getPositionTask() {
        return this.state2.positionStatus;
    }

    /**
     * The new listener gets the current speed limit right after being added.
     */
    @Override
    public void addSensorStatusListener(CurrentPositionTask.SensorStatusListener listener) {
        this.speedLimitListeners.add(listener);
        listener.onSensorStatus(this.state2.getSpeedLimit());
    }

    @Override
    public void removePositionSourceHandler(CurrentPositionTask.PositionSourceHandler listener) {
        this.positionStatusListeners.remove(listener);
    }

    /**
     * Rejects null and, unlike the other add methods, sends no current value on registration.
     */
    @Override
    public void addPositionInfoListener(CurrentPositionTask.PositionInfoListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listeners must be non-null");
        } else {
            this.updateListeners.add(listener);
        }
    }

    @Override
    public RouteDisplayState getRouteDisplayState() {
        return this.state2.getSpeedLimit();
    }

    /**
     * Rejects null, then delivers the current route range together with the same high-power flag
     * that setRouteStatus computes from the range's end index.
     */
    @Override
    public void addSourceChangeListener(CurrentPositionTask.SourceChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listeners must be non-null");
        } else {
            this.onRouteListeners.add(listener);
            listener.onSourceChanged(this.state2.getRouteStatus(), AttributeMapper.isHighPower(this.state2.getRouteStatus().getEndIndex()));
        }
    }

    /**
     * Returns -1 when no match is held; otherwise the match's utcMillis.
     */
    @Override
    public long getLookAheadMs() {
        PlateValidity.ParserTag period = this.state2.getCurrentMatch();
        // The cast assumes every match is a LocalTimeInfo.LocalTimeValue.
        return period == null ? -1L : ((LocalTimeInfo.LocalTimeValue)period).utcMillis;
    }

    @Override
    public PlateValidity.ParserTag getSignalState() {
        return this.state2.getCurrentMatch();
    }

    @Override
    public void removeSourceChangeListener(CurrentPositionTask.SourceChangeListener listener) {
        this.onRouteListeners.remove(listener);
    }

    @Override
    public PositionSample getPositionSample() {
        return this.state2.getRouteInfo();
    }

    /**
     * Reads sensor data under state2's lock, calls the listener outside that lock, and then adds
     * the listener to the set.
     */
    @Override
    public void addSatelliteListener(CurrentPositionTask.SatelliteListener listener) {
        Marker2 sensorData;
        synchronized(this.state2) {
            sensorData = this.state2.sensorData;
        }

        listener.onSatelliteInfo(sensorData);
        this.sensorInfoListeners.add(listener);
    }

    @Override
    public void removePositionInfoListener(CurrentPositionTask.PositionInfoListener listener) {
        this.updateListeners.remove(listener);
    }

    /**
     * Adds the handler, then delivers the current status, which is NO_POSITION until a location
     * has been mapped.
     */
    @Override
    public void addPositionSourceHandler(CurrentPositionTask.PositionSourceHandler listener) {
        this.positionStatusListeners.add(listener);
        listener.setSource(this.state2.positionStatus);
    }

    @Override
    public void removePositionUpdateListener(CurrentPositionTask.PositionUpdateListener listener) {
        this.routeDataListeners.remove(listener);
    }

    @Override
    public void addPositionUpdateListener(CurrentPositionTask.PositionUpdateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listeners must be non-null");
        } else {
            this.routeDataListeners.add(listener);
            listener.onPositionUpdated(this.state2.getRouteInfo());
        }
    }

    /**
     * Adding and delivering both happen under state2's lock, which setLocationSource also holds
     * while notifying, so a concurrent location change lands either before this callback or after
     * the listener is in the set. No callback is made while the location is null.
     */
    @Override
    public void addPositionChangeListener(CurrentPositionTask.PositionChangeListener listener) {
        synchronized(this.state2) {
            this.stateListeners.add(listener);
            if (this.state2.getLocationSource() != null) {
                listener.onPositionChanged(this.state2.getLocationSource());
            }

        }
    }

    /**
     * Always returns null.
     */
    @Override
    public RoadSign getRoadSign() {
        return null;
    }

    /**
     * Fixed label, independent of state.
     */
    @Override
    public String describeState() {
        return "TaskKit.Manager.CPM";
    }

    static {
        managerKey.internalDependencies.add(LocationListener2.class);
        managerKey.internalDependencies.add(SessionListener.class);
        managerKey.managerDependencies.add(LocationInfoManager.class);
    }

    /**
     * Receives tracking callbacks and keeps the last value of each kind. Each setter is
     * synchronized on this instance and notifies its listeners while still holding the lock.
     */
    public final class PositionState implements LocationListener2.TrackingCallbacks {
        public PositionSample routeInfo;
        public RouteStatus locationSource;
        public PlateValidity.ParserTag currentMatch;
        public Marker2 sensorData;
        public Boolean inTunnel;
        public RouteRange routeStatus;
        public TripStatus currentCountry;
        public StateCode countryState;
        public RouteDisplayState speedLimit;
        public PositionSourceHandler.PositionSource positionStatus;
        /**
         * Receives the result of each country lookup started by requestCountryUpdate.
         */
        public final LocationInfoManager.RouteSegmentCallback speedLimitCallback;

        private PositionState() {
            this.routeStatus = RouteRanges.EMPTY;
            this.currentCountry = new SigCountry("", CountryCode.COUNTRY_UNKNOWN);
            this.countryState = StateCode.STATE_UNKNOWN;
            this.speedLimit = SpeedLimit.unknown();
            this.positionStatus = PositionSourceHandler.PositionSource.NO_POSITION;
            this.speedLimitCallback = new LocationInfoManager.RouteSegmentCallback() {
                @Override
                public void onSegmentsLoaded(int forRouteHash, List<Location2> locations) {
                    TripStatus country = new SigCountry("", CountryCode.COUNTRY_UNKNOWN);
                    StateCode countryState = StateCode.STATE_UNKNOWN;
                    if (!locations.isEmpty()) {
                        Location2 loc = locations.get(0);
                        if (DebugFlags.DEBUG_ROUTE) {
                            loc.toString();
                        }

                        AddressFields addr = loc.getAddressFields();
                        // Only a restored address location counts; any other address leaves the
                        // unknown country in place.
                        if (addr != null && addr.getLocation().isRestored()) {
                            country = addr.getLocation();
                            country.getSourceKind();
                            countryState = StateCodes.fromCode(addr.getStreetName());
                        }
                    }

                    if (DebugFlags.DEBUG_COUNTRY) {
                        country.isRestored();
                    }

                    TripStatus previousCountry;

                    // During initialization, the first resolution always completes startup through
                    // onActivate, even when the country is unknown. Listeners are notified
                    // only if the country differs.
                    synchronized (PositionState.this) {
                        if (getOwner().state == RoutingComponent.ComponentState.INITIALIZING) {
                            previousCountry = PositionState.this.currentCountry;
                            PositionState.this.currentCountry = country;
                            PositionState.this.countryState = countryState;
                            if (country.isRestored()) {
                                PositionState.this.storeCountry();
                            }

                            if (!NavUtils.equalsNullable(previousCountry, PositionState.this.currentCountry)) {
                                CurrentPositionManagerImpl.notifyLocationListeners(CurrentPositionManagerImpl.this);
                            }

                            CurrentPositionManagerImpl.this.onActivate();
                        } else if (!NavUtils.equalsNullable(country, PositionState.this.currentCountry)) {
                            PositionState.this.currentCountry = country;
                            PositionState.this.countryState = countryState;
                            if (country.isRestored()) {
                                PositionState.this.storeCountry();
                            }

                            CurrentPositionManagerImpl.notifyLocationListeners(CurrentPositionManagerImpl.this);
                        }
                    }
                    // Cleared only after the result has been applied, so a new lookup cannot start
                    // while the previous one is still writing; it is cleared even when nothing
                    // changed.
                    synchronized (CurrentPositionManagerImpl.this.lock) {
                        pending = false;
                    }
                }
            };
        }

        @Override
        public void onTrackUpdate(RouteStatus location, PositionSample ArrivalEarly, RouteRange status, PlateValidity.ParserTag period, RouteDisplayState limit, boolean tunnel, Marker2 sensorData) {
            synchronized(this) {
                this.setLocationSource(location);
                this.setRouteInfo(ArrivalEarly);
                this.setRouteStatus(status);
                this.setCurrentMatch(period);
                this.setSensorData(sensorData);
                synchronized(this) {
                    if (!limit.equals(this.speedLimit)) {
                        this.speedLimit = limit;
                        CurrentPositionManagerImpl.notifySpeedLimitListeners(CurrentPositionManagerImpl.this);
                    }
                }

                // inTunnel starts null, so the first update always publishes the flag; after that,
                // only a change publishes.
                if (!((Boolean)tunnel).equals(this.inTunnel)) {
                    CurrentPositionManagerImpl.this.pubSubClient.putBoolean("com.obsatro.navui.pubsub.client_in_tunnel", (Boolean)tunnel);
                    this.inTunnel = (Boolean)tunnel;
                }
            }

        }

        /**
         * Removes the map hash and the three country keys together, so loadStoredCountry never
         * mixes a stored country with another map.
         */
        public void clearStoredCountry() {
            CurrentPositionManagerImpl.this.settings.clear("com.obsatro.navui.setting.last.activemap");
            CurrentPositionManagerImpl.this.settings.clear("com.obsatro.navui.setting.last.country.name");
            CurrentPositionManagerImpl.this.settings.clear("com.obsatro.navui.setting.last.country.code");
            CurrentPositionManagerImpl.this.settings.clear("com.obsatro.navui.setting.last.state.code");
        }

        /**
         * Starts at most one lookup at a time, with the current location as the query; requests
         * made while pending is true are dropped, not queued.
         */
        public final void requestCountryUpdate() {
            synchronized (CurrentPositionManagerImpl.this.lock) {
                if (!pending) {
                    pending = true;
                    if (DebugFlags.DEBUG_ROUTE) {
                        this.locationSource.getLatitude();
                        this.locationSource.getLongitude();
                    }

                    CurrentPositionManagerImpl.this.speedLimitSource.applyRouteChange(this.locationSource, this.speedLimitCallback, 0);
                }
            }
        }

        /**
         * Hash of the current map session, or -1 when there is none; loadStoredCountry treats -1
         * as no current map.
         */
        public final int getMapHash() {
            MapSelectionItem currentMap = CurrentPositionManagerImpl.this.mapDataProvider.getSession();
            int mapHash;
            if (currentMap != null) {
                mapHash = currentMap.hashCode();
            } else {
                mapHash = -1;
            }

            return mapHash;
        }

        public synchronized TripStatus getCurrentCountry() {
            return this.currentCountry;
        }

        public synchronized RouteRange getRouteStatus() {
            return this.routeStatus;
        }

        public synchronized RouteStatus getLocationSource() {
            return this.locationSource;
        }

        public synchronized PositionSample getRouteInfo() {
            return this.routeInfo;
        }

        public synchronized RouteDisplayState getSpeedLimit() {
            return this.speedLimit;
        }

        public synchronized PlateValidity.ParserTag getCurrentMatch() {
            return this.currentMatch;
        }

        /**
         * Resets to the unknown country, then restores name, code and state only when the stored
         * map hash equals the current one. Example: stored 1234 and current 5678 clear the keys
         * and leave the country unknown; no session keeps the keys untouched; a missing key clears
         * them through the catch.
         */
        public void loadStoredCountry() {
            this.currentCountry = new SigCountry("", CountryCode.COUNTRY_UNKNOWN);
            this.countryState = StateCode.STATE_UNKNOWN;

            try {
                int storedMap = CurrentPositionManagerImpl.this.settings.getInt("com.obsatro.navui.setting.last.activemap");
                int mapHash = this.getMapHash();
                if (mapHash == -1) {
                    // no current map, keep the unknown country
                } else if (mapHash != storedMap) {
                    this.clearStoredCountry();
                } else {
                    String country = CurrentPositionManagerImpl.this.settings.getString("com.obsatro.navui.setting.last.country.name");
                    String countryCode = CurrentPositionManagerImpl.this.settings.getString("com.obsatro.navui.setting.last.country.code");
                    String stateCode = CurrentPositionManagerImpl.this.settings.getString("com.obsatro.navui.setting.last.state.code");
                    this.currentCountry = new SigCountry(country, CountryCodes.fromCode(countryCode));
                    this.countryState = StateCodes.fromCode(stateCode);
                }
            } catch (PreferenceStore.PreferenceException e) {
                this.clearStoredCountry();
            }

        }

        /**
         * Ignores null and equal ranges. On a change it notifies source listeners and, with
         * analytics on, records a start or stop event when the high-power flag flips compared with
         * route2. A null route2 is treated as end index 0.
         */
        public synchronized void setRouteStatus(RouteRange status) {
            if (status != this.routeStatus && status != null && !status.equals(this.routeStatus)) {
                this.routeStatus = status;
                boolean beforeRide = AttributeMapper.isHighPower(status.getEndIndex());
                CurrentPositionManagerImpl cpm = CurrentPositionManagerImpl.this;
                // Reentrant read of the range just stored, so listeners receive the same value as
                // status.
                RouteRange current = cpm.state2.getRouteStatus();
                Iterator iterator = cpm.onRouteListeners.iterator();

                while(iterator.hasNext()) {
                    CurrentPositionTask.SourceChangeListener cb = (CurrentPositionTask.SourceChangeListener)iterator.next();
                    cb.onSourceChanged(current, beforeRide);
                }

                if (ActionStats.loggingEnabled) {
                    RouteRange previous = cpm.route2;
                    int previousEnd;
                    if (previous == null) {
                        previousEnd = 0;
                    } else {
                        previousEnd = previous.getEndIndex();
                    }

                    if (ActionStats.loggingEnabled) {
                        if (!AttributeMapper.isHighPower(previousEnd) && beforeRide) {
                            ActionStats.recordEvent(AnalyticsEvent.STARTED_DRIVING_ON_ROUTE);
                        } else if (AttributeMapper.isHighPower(previousEnd) && !beforeRide) {
                            ActionStats.recordEvent(AnalyticsEvent.STOPPED_DRIVING_ON_ROUTE);
                        }
                    }

                    // route2 advances only while logging is on, so the next comparison is against
                    // the last range seen with logging enabled.
                    cpm.route2 = cpm.state2.getRouteStatus();
                }
            }

        }

        /**
         * Ignores null and equal locations. On a change it may request a country lookup, then maps
         * the traffic mode and position source to a status and notifies position change listeners,
         * all under this instance's lock.
         */
        public synchronized void setLocationSource(RouteStatus location) {
            if (location == null) {
                return;
            }

            if (!location.equals(this.locationSource)) {
                this.locationSource = location;
                // During initialization, a known country completes startup at once. An unknown
                // country waits for the lookup, whose callback calls onActivate.
                if (CurrentPositionManagerImpl.this.state == RoutingComponent.ComponentState.INITIALIZING) {
                    // Known here means the country restored by loadStoredCountry or set earlier;
                    // an unknown one defers onActivate until onSegmentsLoaded.
                    if (CountryCode.COUNTRY_UNKNOWN.equals(this.currentCountry.getSourceKind())) {
                        this.requestCountryUpdate();
                    } else {
                        CurrentPositionManagerImpl.this.onActivate();
                    }
                } else if (CountryCode.COUNTRY_UNKNOWN.equals(location.getOptions())) {
                    this.requestCountryUpdate();
                }

                // REALTIME with GNSS gives GPS, REALTIME with any other source except NO_POSITION
                // gives SENSOR, SIMULATION gives SIMULATED, and anything else stays NO_POSITION.
                // Example: REALTIME with source NO_POSITION yields NO_POSITION.
                TrafficDataMode rel = location.getTrafficMode();
                PositionSourceHandler.PositionSource source = PositionSourceHandler.PositionSource.NO_POSITION;
                if (rel == TrafficDataMode.REALTIME) {
                    if (location.getPositionSource() == PositionSource.GNSS) {
                        source = PositionSourceHandler.PositionSource.GPS;
                    } else if (location.getPositionSource() != PositionSource.NO_POSITION) {
                        source = PositionSourceHandler.PositionSource.SENSOR;
                    }
                } else if (location.getTrafficMode() == TrafficDataMode.SIMULATION) {
                    source = PositionSourceHandler.PositionSource.SIMULATED;
                }

                CurrentPositionManagerImpl.applyPositionStatus(CurrentPositionManagerImpl.this, source);

                CurrentPositionManagerImpl cpm = CurrentPositionManagerImpl.this;
                Iterator iterator = cpm.stateListeners.iterator();

                while(iterator.hasNext()) {
                    CurrentPositionTask.PositionChangeListener cb = (CurrentPositionTask.PositionChangeListener)iterator.next();
                    cb.onPositionChanged(location);
                }

            }
        }

        /**
         * Ignores null and equal samples. Update listeners are notified before the sample's
         * country is checked, so during their callback the country is still the previous one. A
         * known, different country is adopted, persisted and announced; a sample with an unknown
         * country never overwrites the current one.
         */
        public synchronized void setRouteInfo(PositionSample info) {
            if (info == this.routeInfo || info == null || info.equals(this.routeInfo)) {
                return;
            }

            this.routeInfo = info;
            CurrentPositionManagerImpl.this.notifyRouteDataListeners();
            TripStatus country = info.getCountry();
            if (!CountryCode.COUNTRY_UNKNOWN.equals(country.getSourceKind()) && !NavUtils.equalsNullable(country, this.currentCountry)) {
                this.currentCountry = country;
                this.countryState = info.getState();
                this.storeCountry();
                CurrentPositionManagerImpl.notifyLocationListeners(CurrentPositionManagerImpl.this);
            }

        }

        @Override
        public synchronized void onTrackPoint(RouteDisplayState speedLimit, int speed) {
        }

        /**
         * Ignores null, but there is no equality check, so every non-null match, even a repeated
         * one, is sent to all signal state listeners.
         */
        public synchronized void setCurrentMatch(PlateValidity.ParserTag match) {
            if (match == null) {
                return;
            }

            this.currentMatch = match;
            CurrentPositionManagerImpl container = CurrentPositionManagerImpl.this;
            PlateValidity.ParserTag signalState = container.state2.getCurrentMatch();
            Iterator iterator = container.positionDataListeners.iterator();

            while(iterator.hasNext()) {
                SigStubsSource.StateListener cb = (SigStubsSource.StateListener)iterator.next();
                cb.onSignalState(signalState);
            }

        }

        /**
         * Ignores null and, like setCurrentMatch, notifies satellite listeners on every non-null
         * value; the nested lock is the same instance and is simply reentered.
         */
        public synchronized void setSensorData(Marker2 sensorData) {
            if (sensorData == null) {
                return;
            }

            this.sensorData = sensorData;
            CurrentPositionManagerImpl cpm = CurrentPositionManagerImpl.this;
            Marker2 temp;
            synchronized(cpm.state2) {
                temp = cpm.state2.sensorData;
            }

            Iterator iterator = cpm.sensorInfoListeners.iterator();

            while(iterator.hasNext()) {
                CurrentPositionTask.SatelliteListener cb = (CurrentPositionTask.SatelliteListener)iterator.next();
                cb.onSatelliteInfo(temp);
            }

        }

        /**
         * Writes the current map hash along with the country name, alpha-3 code and state code;
         * loadStoredCountry trusts these only when the map hash still matches.
         */
        public void storeCountry() {
            if (DebugFlags.DEBUG_LOGGING) {
                Log2.newBuilder("updateStoredCountry ").append(this.currentCountry).toString();
            }

            CurrentPositionManagerImpl.this.settings.putInt("com.obsatro.navui.setting.last.activemap",getMapHash());
            CurrentPositionManagerImpl.this.settings.putString("com.obsatro.navui.setting.last.country.name",currentCountry.getTripId());
            CurrentPositionManagerImpl.this.settings.putString("com.obsatro.navui.setting.last.country.code",currentCountry.getSourceKind().alpha3);
            CurrentPositionManagerImpl.this.settings.putString("com.obsatro.navui.setting.last.state.code",countryState.code);
        }

        /**
         * Lets the lookup callback read the component state to tell initialization apart from
         * normal running.
         */
        final CurrentPositionManagerImpl getOwner() {
            return CurrentPositionManagerImpl.this;
        }
    }
}
