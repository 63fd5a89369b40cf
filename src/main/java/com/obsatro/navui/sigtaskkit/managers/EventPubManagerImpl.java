/*
 * Keeps a set of boolean menu flags in the settings store in step with the route the navigation
 * manager reports. onInitialize subscribes to three streams of that manager (active route,
 * planning events, plan state), handing this manager to each observer, and onStop disposes them.
 * updateRouteFlags asks the navigation manager whether the task's request is supported and valid.
 * If it is, the method derives each flag from the request's kind, saved state, charging stops,
 * avoidances and waypoints, and may load a stored itinerary by plan name. Otherwise
 * resetRouteFlags writes false to every flag.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.screen.NavUtils;
import app.settings.SettingsStore;
import app.tasks.TaskContext;
import app.route.manager.EventPubRouteUpdater;
import app.route.manager.EventPubUpdater;
import app.route.manager.ItineraryChangeListener;
import app.route.manager.ItineraryStorageView;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.route.manager.NavigationManager;
import app.route.manager.RouteAwareListener;
import app.route.manager.RouteFinishedListener;
import app.route.manager.RouteManagerBase;
import app.route.plan.RoutePlanSettings;
import app.route.plan.RouteSummary;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

/**
 * Task Kit manager implementation for EventPubManager. Publishes the route-dependent menu flags for the active
 * route.
 */
public final class EventPubManagerImpl extends RouteManagerBase implements RouteAwareListener {

    /** Registration of this manager and the managers it depends on. */
    public static final ManagerRegistration descriptor = new ManagerRegistration(RouteAwareListener.class,
            EventPubManagerImpl.class);

    static {
        // Dependencies are added in the static block, so the descriptor lists them before any
        // instance is built; the constructor then fetches both through the descriptor.
        descriptor.managerDependencies.add(NavigationManager.class);
        descriptor.managerDependencies.add(ItineraryStorageView.class);
    }

    public final NavigationManager routeManager;
    public final SettingsStore flagStore;
    /**
     * May be null; updateRouteFlags checks it before loading an itinerary.
     */
    public final ItineraryStorageView routeSelectionService;
    /**
     * Each stream subscription from onInitialize is added here. Both composites are disposed in
     * onStop.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public final CompositeDisposable otherSubscriptions = new CompositeDisposable();

    /**
     * Constructor.
     * @param taskContext The task context.
     * @param stateListener The state listener.
     */
    public EventPubManagerImpl(final TaskContext taskContext, final ComponentStateListener stateListener) {
        super(taskContext, stateListener);
        // The navigation manager is resolved from the task context, but the itinerary storage is
        // resolved from the kernel set up by the superclass constructor.
        this.routeManager = descriptor.getManager(taskContext, NavigationManager.class);
        this.flagStore = this.kernel.system.getSettingsStore();
        this.routeSelectionService = descriptor.getManager(this.kernel, ItineraryStorageView.class);
    }

    @Override
    public void onStart() {
        // Starting just activates the manager; subscriptions are made in onInitialize.
        onActivate();
    }

    @Override
    public void onInitialize() {
        // The four-argument subscribe passes the observer as onNext, RxJava's missing-error
        // handler as onError (errors go to the global RxJava error hook), an empty onComplete and
        // an empty onSubscribe.
        this.subscriptions.add(this.routeManager.observeActiveRoute().subscribe(new EventPubRouteUpdater(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        this.subscriptions.add(this.routeManager.observePlanningEvents().subscribe(new RouteFinishedListener(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        this.subscriptions.add(this.routeManager.routePlanState().subscribe(new EventPubUpdater(this),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        // Activation follows registration of all three subscriptions, so updates from the streams
        // are already being observed.
        onActivate();
    }

    @Override
    public void onStop() {
        // A disposed CompositeDisposable disposes anything added later at once, so calling
        // onInitialize again after onStop would leave the new subscriptions inactive.
        this.subscriptions.dispose();
        this.otherSubscriptions.dispose();
        // Shutdown is reported only after every stream subscription is cancelled.
        onShutdownComplete();
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.EventPubManager";
    }

    /**
     * Writes false to all sixteen flag keys. updateRouteFlags never writes
     * save_changes_to_route_enabled or track_can_be_exported, so those two keep whatever value
     * they already had, such as false from an earlier reset.
     */
    public final void resetRouteFlags() {
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.route_active", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.route_demo_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.drive_route_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.add_to_my_routes_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.save_changes_to_route_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.avoid_on_route", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.avoid_part_of_route", false);
        this.flagStore.putBoolean(
                "com.obsatro.navui.pubsub.safety_lock_dependent_route_planned_dependent_menu_item_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.order_stops_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.skip_next_stop_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.route_is_track", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.drive_to_track_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.track_demo_enabled", false);
        this.flagStore.putBoolean("com.obsatro.navui.pubsub.track_can_be_exported", false);
    }

    public final void updateRouteFlags(final RouteTask routeTask) {

        boolean supported;
        boolean invalid;

        // Only a supported and valid route request enables the route flags.
        final RouteRequest checkedRequest = this.routeManager.getRequestForRoute(routeTask);
        // The request is fetched once for the checks. If it is unsupported or invalid, the else
        // branch clears every flag.
        supported = this.routeManager.isSupported(checkedRequest);
        invalid = this.routeManager.isInvalid(checkedRequest);
        if (!invalid && supported) {
            final RouteRequest routeRequest = this.routeManager.getRequestForRoute(routeTask);
            // Throughout this method a saved request counts as a track.
            final boolean isTrack = routeRequest.isSaved();
            // The guidance is cast to RouteSummary; any other guidance type throws
            // ClassCastException here.
            final boolean hasChargingStops = ((RouteSummary) routeTask.getGuidance()).hasChargingTimes();
            // The constant's equals is called, so a null request kind gives false rather than an
            // exception.
            final boolean isFromAToB = RouteRequest.RouteRequestKind.FROM_A_TO_B.equals(routeRequest.getRequestKind());

            // Properties derived from the RouteRequest.
            {
                // Avoid-on-route needs avoidances on the task or an enabled avoidance preference, and no charging
                // stops.
                boolean avoidOnRoute = !hasChargingStops;
                // Example: with no charging stops, no avoidances on the task and all six
                // preferences DISABLED, the flag ends false. If any one preference is not
                // DISABLED, it stays true. With charging stops, it is false in every case.
                if (NavUtils.isEmptyCollection(routeTask.getAvoidances())) {
                    final RouteRequest.RouteOptions settings = routeRequest.getSettings();
                    final RouteRequest.RouteOptions.Avoidance disabled = RouteRequest.RouteOptions.Avoidance.DISABLED;
                    if (settings.getCarpoolPreference() == disabled
                            && settings.getTollPreference() == disabled
                            && settings.getTunnelPreference() == disabled
                            && settings.getPedestrianPreference() == disabled
                            && settings.getDirtRoadPreference() == disabled
                            && settings.getMotorwayPreference() == disabled) {
                        avoidOnRoute = false;
                    }
                }
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.avoid_on_route", avoidOnRoute);

                // Avoid-roadblock and avoid-part-of-route are only offered for routes that are neither A-to-B nor
                // tracks and have no charging stops.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock",
                        !isFromAToB && !isTrack && !hasChargingStops);

                // Uses the same condition as avoid_roadblock, so these two flags always match.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.avoid_part_of_route",
                        !isFromAToB && !isTrack && !hasChargingStops);

                // Drive route is only offered for A-to-B routes.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.drive_route_enabled", isFromAToB);

                // Route demo is always offered.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.route_demo_enabled", true);

                // Order-stops needs an A-to-B route or intermediate waypoints, and no charging stops.
                this.flagStore.putBoolean(
                        "com.obsatro.navui.pubsub.order_stops_enabled",
                        !hasChargingStops
                                && (isFromAToB || !((TripPlan) routeRequest.getVehicleProfile())
                                        .getIntermediateWaypoints().isEmpty()));

                // Skip-next-stop needs intermediate waypoints on a route that is not A-to-B.
                this.flagStore.putBoolean(
                        "com.obsatro.navui.pubsub.skip_next_stop_enabled",
                        !isFromAToB && !((TripPlan) routeRequest.getVehicleProfile()).getIntermediateWaypoints().isEmpty());

                // Find-alternatives uses the same condition as the two avoid flags above.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled",
                        !isTrack && !isFromAToB && !hasChargingStops);

                // Menu items behind the safety lock need a route that is not a track and has no charging stops.
                this.flagStore.putBoolean(
                        "com.obsatro.navui.pubsub.safety_lock_dependent_route_planned_dependent_menu_item_enabled",
                        !isTrack && !hasChargingStops);


                // A valid planned route is active.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.route_active", true);

                // The track items follow whether the route is a track.
                this.flagStore.putBoolean("com.obsatro.navui.pubsub.route_is_track", isTrack);

                this.flagStore.putBoolean("com.obsatro.navui.pubsub.drive_to_track_enabled", isTrack);

                this.flagStore.putBoolean("com.obsatro.navui.pubsub.track_demo_enabled", isTrack);

                // Properties related to adding the route to my routes.
                {
                    // Adding to my routes is NOT enabled for a saved A-to-B route, a "Drive to track" route or a
                    // temporary A-to-B route.
                    final boolean isSavableTrack = routeRequest.isSaved();
                    // Same test as isFromAToB above, repeated under the name used by the
                    // add-to-my-routes rule.
                    final boolean isSelfCalculatedTrack = RouteRequest.RouteRequestKind.FROM_A_TO_B.equals(routeRequest
                            .getRequestKind());
                    final boolean isSavedAToBRoute = isSavableTrack && isSelfCalculatedTrack;
                    final boolean isDriveToTrack = RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION_TO_TRACK
                            .equals(routeRequest.getRequestKind());
                    final boolean isTemporaryRoute = isSelfCalculatedTrack && routeRequest.isTemporary();

                    // Example: a saved A-to-B route gives false, an unsaved non-temporary A-to-B
                    // route gives true, a FROM_CURRENT_LOCATION_TO_TRACK request gives false, and
                    // a saved request of another kind gives true.
                    final boolean enabled = !isSavedAToBRoute && !(isDriveToTrack || isTemporaryRoute);

                    this.flagStore.putBoolean("com.obsatro.navui.pubsub.add_to_my_routes_enabled", enabled);
                }

                // Load the stored itinerary with the plan's name, if it has one.
                final RoutePlanSettings routePlanSettings = ((TripPlan) routeRequest.getVehicleProfile())
                        .getSettings();
                // The itinerary is loaded only when the storage manager was found. Every flag
                // above has already been written by this point.
                if (this.routeSelectionService != null) {
                    // The plan settings must be a TripPlan2; any other type throws
                    // ClassCastException here.
                    final TripPlan2 tripPlan2 = (TripPlan2) routePlanSettings;
                    // The name must be non-null, since isEmpty is called on it directly. An empty
                    // name skips the load.
                    if (!tripPlan2.name.isEmpty()) {
                        // The result comes back asynchronously through the listener, which holds
                        // this manager and the plan settings.
                        this.routeSelectionService.loadItinerary(tripPlan2.name, new ItineraryChangeListener(this,
                                routePlanSettings));

                    }

                }
            }
        } else {
            // An unsupported or invalid request clears every flag, so no route menu item stays
            // enabled from a previous route.
            resetRouteFlags();
        }
    }

    /**
     * Pausing leaves the subscriptions active, so flags keep updating while paused.
     */
    @Override
    public void onPause() {}
}
