/*
 * Wires a RegionUpdateManager's map-update machinery from a TaskContext. It fetches the map
 * management, update-regions, current-route and relevant-regions services and builds one
 * WifiStatusMonitor. From these it constructs an UpdateQueue, an UpdateCancellationController and
 * a BrareMexController, storing them in the owner's regionsHolder, stateHolder and routeHolder.
 * Everything obtained or registered here is tracked in owner.listeners, and construction follows
 * dependency order because each later object takes the earlier ones as arguments.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.GetUpdatableRelevantRegionsTask;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.data.ValueConsumer;
import app.data.Maybe;
import app.braremex.regions.UpdateStrategyFactory;
import app.core.MscContext;
import app.core.TaskContext;
import app.util.CompositeReleasable;

public final class ManagerInitializer implements ValueConsumer {
    public final RegionUpdateManager owner;

    public ManagerInitializer(RegionUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        // Each service is tracked in the composite before it is cast. A service of the wrong type
        // therefore throws ClassCastException, but it is already held by owner.listeners, along
        // with every earlier object.
        TaskContext context = (TaskContext) o;
        // This single monitor instance is passed to the UpdateQueue, the cancellation controller
        // and the BrareMexController, so all three share one Wi-Fi status source.
        WifiStatusMonitor state = new WifiStatusMonitor(this.owner.networkObservable);
        this.owner.listeners.track(state);
        CompositeReleasable compositeReleasable = this.owner.listeners;
        MscContext service = context.getService(MapManagementTask.class);
        compositeReleasable.track(service);
        MapManagementTask mapManagement = (MapManagementTask) service;
        this.owner.mapTask = Maybe.of(mapManagement);
        this.owner.listeners.track(new ResetStateAction(this.owner));
        // TaskUnregisterer, tracked next, removes this same owner.mapListener from mapManagement,
        // pairing the registration with its release in the composite.
        mapManagement.addInstallListener(this.owner.mapListener);
        this.owner.listeners.track(new TaskUnregisterer(this.owner, mapManagement));
        mapManagement.addDownloadListener(this.owner.installListener);
        this.owner.listeners.track(new MapManagementCallback(this.owner, mapManagement));
        CompositeReleasable compositeReleasable2 = this.owner.listeners;
        MscContext updateRegionsService = context.getService(UpdateRegionsTask.class);
        compositeReleasable2.track(updateRegionsService);
        UpdateRegionsTask updateRegions = (UpdateRegionsTask) updateRegionsService;
        // The queue needs mapManagement, updateRegions and the monitor, so it can only be built
        // after those steps; it also receives the owner's scheduler.
        UpdateQueue update = new UpdateQueue(mapManagement, updateRegions, state, context.getServices().getSettingsMarker(), this.owner.scheduler);
        this.owner.listeners.track(update);
        this.owner.regionsHolder = Maybe.of(update);
        this.owner.listeners.track(new PendingDownloadReset(this.owner));
        // The controller takes the queue built above, which is why the queue must exist first.
        UpdateCancellationController cancellation = new UpdateCancellationController(this.owner.connectionSettings, update, state);
        this.owner.listeners.track(cancellation);
        this.owner.stateHolder = Maybe.of(cancellation);
        this.owner.listeners.track(new ResetUpdatesAction(this.owner));
        CompositeReleasable compositeReleasable3 = this.owner.listeners;
        MscContext currentRouteService = context.getService(CurrentRouteTask.class);
        compositeReleasable3.track(currentRouteService);
        CurrentRouteTask routeTracker = (CurrentRouteTask) currentRouteService;
        CompositeReleasable compositeReleasable4 = this.owner.listeners;
        MscContext relevantRegionsService = context.getService(GetUpdatableRelevantRegionsTask.class);
        compositeReleasable4.track(relevantRegionsService);
        GetUpdatableRelevantRegionsTask relevantRegions = (GetUpdatableRelevantRegionsTask) relevantRegionsService;
        // The owner is passed twice, once to the UpdateStrategyFactory and once to the controller
        // itself; routeTracker and relevantRegions come from the two services fetched just before.
        BrareMexController refresher = new BrareMexController(mapManagement, new UpdateStrategyFactory(relevantRegions, this.owner.connectionSettings, this.owner), routeTracker, state, context, this.owner);
        this.owner.listeners.track(refresher);
        this.owner.routeHolder = Maybe.of(refresher);
        this.owner.listeners.track(new PendingStateReset(this.owner));
    }
}
