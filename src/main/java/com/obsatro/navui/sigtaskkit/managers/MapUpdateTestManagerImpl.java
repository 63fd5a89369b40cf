/*
 * Clears the map manager's maps when an update source reports that it is connected or available.
 * The connection listener comes from the task interface in the constructor. onInitialize registers
 * this class as callback, resolves the map controller and only then calls connect(), so both are
 * in place before any answer arrives. Each answer disconnects straight away, whatever its outcome.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.tasks.TaskContext;
import app.map.events.MapManagerCoordinator;
import app.task.listener.ConnectionListener;
import app.route.manager.MapDataManager;
import app.route.manager.MapManagementController;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

public class MapUpdateTestManagerImpl extends RouteManagerBase implements MapDataManager, ConnectionListener.ConnectionCallback {

    public MapManagementController mapUpdater;
    public final ConnectionListener updateSourceManager;
    public static final RouteManagerBase.ManagerRegistration MANAGER_DESCRIPTOR;

    static {
        MANAGER_DESCRIPTOR = new RouteManagerBase.ManagerRegistration(MapDataManager.class, MapUpdateTestManagerImpl.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(MapManagementController.class);
        MANAGER_DESCRIPTOR.internalDependencies.add(ConnectionListener.class);
    }

    public MapUpdateTestManagerImpl(TaskContext kernel, RoutingComponent.ComponentStateListener componentListener) {
        super(kernel, componentListener);
        // Fetched in the constructor, so onStop can remove the callback even if onInitialize never
        // ran.
        this.updateSourceManager = kernel.taskInterface.getTask(ConnectionListener.class);
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onInitialize() {
        this.updateSourceManager.addConnectionCallback(this);
        // Resolved before connect(), because the callbacks use it as soon as the source answers.
        this.mapUpdater = ((MapManagerCoordinator) this.kernel.taskRegistry).getManager(MapManagementController.class);
        onActivate();
        this.updateSourceManager.connect();
    }

    @Override
    public void onStop() {
        this.updateSourceManager.removeConnectionCallback(this);
        onShutdownComplete();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // Disconnects before acting, so each connect() leads to a single clear at most.
        this.updateSourceManager.disconnect();
        if (connected) {
            // A connected source also records an analytics event when logging is enabled.
            this.mapUpdater.clearMaps();
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_UPDATE_SOURCE_ADDED);
            }
        } else {
            boolean errorEnabled = DebugFlags.ERROR;
        }
    }

    @Override
    public void onAvailabilityChanged(boolean available) {
        this.updateSourceManager.disconnect();
        if (available) {
            // Availability clears the maps like a connection does, but records no event.
            this.mapUpdater.clearMaps();
        } else {
            boolean errorEnabled = DebugFlags.ERROR;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.MapUpdateTestManager";
    }
}
