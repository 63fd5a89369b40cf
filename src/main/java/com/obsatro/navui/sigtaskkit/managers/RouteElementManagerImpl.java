package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.CurrentRouteTask.RouteIndexListener;
import com.obsatro.navui.taskkit.route.RouteElementsTask.RouteElement;
import com.obsatro.navui.taskkit.route.RouteElementsTask.RouteElementType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;

import app.core.value.ChargingWaypoint;
import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.route.elements.ChargingStopSegment;
import app.route.elements.DestinationElement;
import app.route.elements.VehicleRangeElement;
import app.route.elements.WaypointElement;
import app.task.listener.TripListener.TripStateListener;
import app.route.manager.ActiveRouteListener;
import app.route.manager.NavigationManager;
import app.route.manager.NavigationManager.RouteEventListener;
import app.route.manager.RouteElementComparator;
import app.route.manager.RouteElementIndexListener;
import app.route.manager.RouteElementListener;
import app.route.manager.RouteElementRefresher;
import app.route.manager.RouteElementSettingListener;
import app.route.manager.RouteElementsListener;
import app.route.manager.RouteElementsSource;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RouteManagerInterface.InstructionListener;
import app.route.manager.RouteManagerInterface.RouteSegmentListener;
import app.route.manager.RouteManagerInterface.InstructionListListener;
import app.route.manager.RouteManagerInterface.InstructionOverviewListener;
import app.route.manager.TrafficIncidentListener;
import app.route.manager.RouteElementsUpdater;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.route.manager.VehicleProfileController;
import app.navigation.sigadas.SigAdasStubsManager;
import app.navigation.sigadas.SigAdasStubsManager.StubsListener;
import app.route.plan.RouteSummary;
import app.vehicle.profile.VehicleProfile;
import app.safety.camera.SafetyLocation2;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.SpeedingAlert;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Collects the safety location, traffic, waypoint, fuel stop, route, custom, last and range
 * elements, and hands listeners one sorted snapshot of them together with the destination.
 */
public class RouteElementManagerImpl extends RouteManagerBase implements RouteElementsSource {

    /**
     * Registry containing the service this class implements and the services it requires.
     */
    public static final ManagerRegistration MANAGER_INFO = new ManagerRegistration(RouteElementsSource.class,
            RouteElementManagerImpl.class);

    /**
     * Order in which the route elements are passed to the listeners.
     */
    public static final Comparator<RouteElement> ELEMENT_ORDER;
    static {
        // These managers are fetched through MANAGER_INFO in the constructor, so each one has to
        // be registered as a dependency here first.
        MANAGER_INFO.managerDependencies.add(RouteManagerInterface.class);
        MANAGER_INFO.managerDependencies.add(NavigationManager.class);
        MANAGER_INFO.managerDependencies.add(VehicleProfileController.class);

        ELEMENT_ORDER = RouteElementComparator.INSTANCE;
    }

    /**
     * The element lists and single element fields below are read and written under elementLock.
     */
    public final List<RouteElement> routeElements = new ArrayList<RouteElement>();

    public final List<RouteElement> fuelStopElements = new ArrayList<RouteElement>();

    /**
     * Contains the route elements in the order they should be passed to the listeners, based on
     * ELEMENT_ORDER;
     */
    public final List<RouteElement> sortedElements = new ArrayList<RouteElement>();

    /**
     * Held as Object so that any element kind can be stored. rebuildElementList casts the whole
     * list to RouteElement, so each entry must be a RouteElement or sorting will fail.
     */
    public final List<Object> customElements = new CopyOnWriteArrayList<Object>();

    /**
     * Traffic incidents on the route.
     */
    public final List<RouteTrafficIncident> trafficElements = new ArrayList<RouteTrafficIncident>();

    /**
     * Waypoint and charging stop elements on the route.
     */
    public final List<WaypointElement> dynamicElements = new ArrayList<WaypointElement>();

    /**
     * Lock guarding the element lists and the single elements.
     */
    public final Object elementLock = new Object();

    /**
     * Contains all listeners that want information about the route and elements on the route.
     */
    public final Set<Listener> listeners = new CopyOnWriteArraySet<Listener>();

    /**
     * Used to check route settings that could impact the RouteElements.
     */
    public final PreferenceStore settings;

    /**
     * Source of route events.
     */
    public final NavigationManager routeEventSource;

    /**
     * Provides access to the vehicle profile.
     */
    public final VehicleProfileController vehicleProfileSource;

    public final RouteManagerInterface routeManager;

    public final SigAdasStubsManager routeObserver;

    /**
     * The safety location currently on the route.
     */
    public SafetyLocation2 currentElement;

    /**
     * This field is never written by the code shown here.
     */
    public volatile int version;

    /**
     * Destination element.
     */
    public DestinationElement route;

    /**
     * Added to the sorted list after the other elements; set to null when the elements are
     * cleared.
     */
    public RouteElement lastElement;
    /**
     * Vehicle range element reported by the remaining range listener.
     */
    public RouteElement remainingRangeElement;

    public final StubsListener routeSettingsListener = new RouteElementRefresher(this);

    public final RouteSegmentListener navListener = new RouteElementsListener(this);

    public final InstructionOverviewListener positionListener = new RouteElementsUpdater(this);

    public final InstructionListener destinationListener = new RouteElementListener(this);

    public final InstructionListListener mapListener = new TrafficIncidentListener(this);

    /**
     * Keeps track of route changes.
     */
    public final RouteEventListener routeChangeListener = new ActiveRouteListener(this);

    /**
     * Listens to the speed camera and remaining range settings.
     */
    public final PreferenceChangeListener settingListener = new RouteElementSettingListener(this);

    public final RouteIndexListener currentRouteListener = new RouteElementIndexListener(this);

    /**
     * Listens for remaining range updates.
     */
    public final RemainingRangeListener remainingRangeListener = new RemainingRangeListener();

    /**
     * Not set or read by the code shown here.
     */
    public io.reactivex.disposables.Disposable subscription;

    /**
     * Looks up the managers registered in the static block and opens the settings store. Listeners
     * are attached later, in onInitialize.
     */
    public RouteElementManagerImpl(final TaskContext context, final ComponentStateListener stateListener) {
        super(context, stateListener);

        routeManager = MANAGER_INFO.getManager(context, RouteManagerInterface.class);
        routeObserver = new SigAdasStubsManager(context);
        routeEventSource = MANAGER_INFO.getManager(context, NavigationManager.class);
        vehicleProfileSource = MANAGER_INFO.getManager(context, VehicleProfileController.class);

        // The remaining range and speed camera settings read by this manager are stored here.
        settings = context.system.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onInitialize() {
        routeManager.addInstructionListener(destinationListener);
        routeManager.addInstructionListListener(mapListener);
        routeManager.addThresholdListener(currentRouteListener);
        routeManager.addRouteSegmentListener(navListener);

        // The range listener is only added when the setting is on at initialise time. The
        // settingListener is expected to handle later changes to it.
        if (settings.getBoolean("com.obsatro.navui.setting.remaining_range", false)) {
            routeManager.addSpeedLimitListener(remainingRangeListener);
        }

        routeObserver.listeners.add(routeSettingsListener);
        routeEventSource.addRouteEventListener(routeChangeListener);

        settings.addListeners(settingListener, SettingsConstants.SPEED_CAMERA_SETTINGS);
        settings.addListener(settingListener, "com.obsatro.navui.setting.remaining_range");

        // Activation follows listener registration so that no route callback is missed.
        onActivate();
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onStop() {
        // Each listener added in onInitialize is removed here. The range listener is removed even
        // if it was never added.
        routeEventSource.removeRouteEventListener(routeChangeListener);
        routeManager.removeRouteSegmentListener(navListener);
        routeManager.removeInstructionListener(destinationListener);
        routeManager.removeInstructionListListener(mapListener);
        routeManager.removeThresholdListener(currentRouteListener);
        routeManager.removeSpeedLimitListener(remainingRangeListener);
        // The summary callback is not added in onInitialize, but it is still removed here.
        routeManager.removeInstructionOverviewListener(positionListener);

        // The observer is shared, so its stubs are cleared only when no other listener still uses
        // them.
        if (routeObserver.listeners.contains(routeSettingsListener)) {
            routeObserver.listeners.remove(routeSettingsListener);
        }
        // Clear the observer's entries once no listener is left.
        if (routeObserver.listeners.isEmpty()) {
            synchronized (routeObserver.lock) {
                routeObserver.results.clear();
            }
        }
        routeObserver.navEvents.removeSetListener(routeObserver);

        settings.removeListeners(settingListener, SettingsConstants.SPEED_CAMERA_SETTINGS);
        settings.removeListener(settingListener, "com.obsatro.navui.setting.remaining_range");

        // Clearing the elements must come before onShutdownComplete so the manager is left with no
        // elements.
        clearElements();
        onShutdownComplete();
    }

    /**
     * Clear the current list of elements and empty.
     */
    public final void clearElements() {
        synchronized (elementLock) {
            sortedElements.clear();
            currentElement = null;
            trafficElements.clear();
            dynamicElements.clear();
            fuelStopElements.clear();
            routeElements.clear();
            customElements.clear();
            lastElement = null;
            route = null;
            remainingRangeElement = null;
        }
    }

    /**
     * Rebuilds the sorted list of all elements on the route and notifies the listeners.
     */
    public final void rebuildElementList() {
        synchronized (elementLock) {
            sortedElements.clear();
            if (currentElement != null) {
                sortedElements.add(currentElement);
            }
            sortedElements.addAll(trafficElements);
            sortedElements.addAll(dynamicElements);
            sortedElements.addAll(fuelStopElements);
            sortedElements.addAll(routeElements);
            sortedElements.addAll((Collection<? extends RouteElement>) (Collection) customElements);
            if (lastElement != null) {
                sortedElements.add(lastElement);
            }
            if (remainingRangeElement != null) {
                sortedElements.add(remainingRangeElement);
            }
            // The order of the addAll calls does not matter, because ELEMENT_ORDER sets the final
            // order.
            Collections.sort(sortedElements, ELEMENT_ORDER);

        }
        notifyListeners();
    }

    /**
     * Creates a list of waypoint elements. If the route is an EV route then it creates a list of
     * charging stops, which is also used as a waypoint element. If it is not an EV route then the
     * normal waypoint elements are created.
     * @param offsets A list of offsets where waypoints element should be placed.
     * @param task the RouteTask.
     */
    public final void createWaypointElements(final List<Integer> offsets, final RouteTask task) {
        // An element becomes a charging stop only when the route summary has charging times and a
        // charging waypoint exists at the same index. Otherwise it falls back to a plain waypoint.
        // Index i links offsets.get(i) to charging waypoint i.
        final RouteElementType elementType = RouteElementType.CHARGING_STOP;
        for (int i = 0; i < offsets.size(); i++) {
            final int offset = offsets.get(i).intValue();

            // The guidance is cast to RouteSummary, so getGuidance must return a RouteSummary or
            // this cast throws.
            final RouteElementType chargingOrWaypoint = ((RouteSummary) task.getGuidance())
                    .hasChargingTimes() ? elementType : RouteElementType.WAYPOINT;
            if (DebugFlags.DEBUG_TRACE) {
                StringBuilder message = new StringBuilder("Creating waypoint element of type ").append(chargingOrWaypoint);
            }

            // Depending on the type either create a charging stop element or a
            // normal waypoint element.
            if (elementType.equals(chargingOrWaypoint)
                    && routeEventSource.getCurrentRoutePlanner().getChargingWaypoints().size() > i) {
                ChargingWaypoint cw = routeEventSource.getCurrentRoutePlanner().getChargingWaypoints().get(i);
                // The caller must hold elementLock; dynamicElements is not guarded here.
                dynamicElements.add(new ChargingStopSegment(i, offset, cw.chargingStopInfo));
            } else {
                dynamicElements.add(new WaypointElement(i, offset));
            }
        }
    }

    /**
     * Returns whether a certain element should be shown, depending on the users preferences.
     *
     * @param location Safety camera to check the settings for.
     * @return true if the element should be shown to the user, false otherwise.
     */
    public final boolean shouldShowElement(final SafetyLocation2 location) {
        // A camera type with no stored setting counts as NEVER and stays hidden.
        final SpeedingAlert alertSetting = NavUtils.getEnumSetting(settings,
                NavUtils.getSafetyAlertSettingKey(location.getStatus()), SpeedingAlert.NEVER);
        return (alertSetting != SpeedingAlert.NEVER);
    }

    /**
     * Notify all the listeners of changes to the list of route elements.
     *
     * @see #addListener(Listener)
     */
    public final void notifyListeners() {
        // Listeners get an unmodifiable copy taken under the lock, so later rebuilds do not change
        // a list a listener is still reading.
        final Collection<RouteElement> copy;
        final DestinationElement destination;
        synchronized (elementLock) {
            copy = Collections.unmodifiableCollection(new ArrayList<RouteElement>(sortedElements));
            destination = route;
        }
        for (Listener listener : listeners) {
            listener.onElementsChanged(copy, destination);
        }

    }

    /**
     * Checks whether the current element should be changed; to be called by location listeners.
     *
     * @param offset offset to retrieve and set the current camera for.
     */
    public final void updateCurrentElement(final int offset) {
        final boolean notify;
        synchronized (elementLock) {
            // While the offset is still within the current camera's end offset, nothing changes.
            if (currentElement == null || offset > currentElement.endRouteOffset) {
                // If the offset is within the offset we do not have to update the
                // current camera. Get the safety location and check whether we want to use
                // it.
                final SafetyLocation2 newElement = routeManager.getSegment(offset);
                // With no location ahead, the current element is cleared only if one was set. A
                // location that is found is taken only if its alert setting allows it.
                if (newElement == null ? currentElement != null : shouldShowElement(newElement)) {
                    currentElement = newElement;
                    notify = true;
                } else {
                    if (newElement != null && !shouldShowElement(newElement)) {
                        // A hidden location is skipped by searching again one past its start
                        // offset. This recursion runs while holding elementLock, which is
                        // reentrant, and it goes one level deeper for each hidden location in a
                        // row.
                        updateCurrentElement(newElement.startRouteOffset + 1);
                    }
                    notify = false;
                }
            } else {
                notify = false;
            }
        }
        if (notify) {
            rebuildElementList();
        }
    }

    /**
     * Keeps the vehicle range element up to date.
     */
    public final class RemainingRangeListener implements TripStateListener {

        @Override
        public void onTripStart() {
            // A new trip drops the old range marker before it is recalculated.
            synchronized (elementLock) {
                remainingRangeElement = null;
            }
            rebuildElementList();
        }

        @Override
        public void onTripStep(final int offset) {
            // The profile is read outside the lock. If it is not a VehicleProfile, the cast
            // throws.
            final EngineKind engineKind = ((VehicleProfile) vehicleProfileSource.getProfile()).preferredEngineType;
            final boolean notify;
            synchronized (elementLock) {
                // When the offset is unchanged, no new element is made and listeners are not
                // notified again.
                if (remainingRangeElement != null && remainingRangeElement.getPosition() == offset) {
                    notify = false;
                } else {
                    remainingRangeElement = new VehicleRangeElement(offset, engineKind.code);
                    notify = true;
                }
            }
            if (notify) {
                rebuildElementList();
            }
        }
    }

    @Override
    public String describeState() {
        return "RouteElementManagerImpl";
    }

    @Override
    public void onPause() {
    }

    @Override
    public void addListener(final Listener listener) {
        listeners.add(listener);
        // A new listener gets the current elements right away, and every other listener is
        // notified again too.
        notifyListeners();
    }

    @Override
    public void removeListener(final Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public RouteElement getRouteElement() {
        // Only the vehicle range element is returned, and it may be null.
        return remainingRangeElement;
    }

}
