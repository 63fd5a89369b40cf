/*
 * Registers a NavigationEventListener manager that takes a SettingsListener internal and a
 * LocationInfoManager manager from the task context when it is built. Its lifecycle hooks only
 * report activation on initialize or start and shutdown completion on stop; pause does nothing.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.tasks.TaskContext;
import app.task.listener.SettingsListener;
import app.route.manager.LocationInfoManager;
import app.route.manager.NavigationEventListener;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent.ComponentStateListener;

public final class SpeechLocationManagerImpl extends RouteManagerBase implements NavigationEventListener {

    public final SettingsListener positionService;
    public final LocationInfoManager speechService;

    /**
     * The static block below lists the dependencies of this registration, and each lookup in the
     * constructor asks for one of those listed types.
     */
    public static final ManagerRegistration DESCRIPTOR = new ManagerRegistration(NavigationEventListener.class,
            SpeechLocationManagerImpl.class);
    static {
        DESCRIPTOR.internalDependencies.add(SettingsListener.class);
        DESCRIPTOR.managerDependencies.add(LocationInfoManager.class);
    }

    public SpeechLocationManagerImpl(TaskContext kernel, ComponentStateListener eventSink) {
        super(kernel, eventSink);

        positionService = DESCRIPTOR.getInternal(kernel, SettingsListener.class);
        speechService = DESCRIPTOR.getManager(kernel, LocationInfoManager.class);

    }

    @Override
    public void onInitialize() {
        // No setup work comes before the manager reports itself active, so it is active as soon as
        // initialization is called.
        onActivate();
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        // Stop reports completion at once; nothing has to be released first.
        onShutdownComplete();
    }

    /**
     * Returns the tag that identifies this manager.
     */
    @Override
    public String describeState() {
        return "TaskKit.Manager.SpeechLocationManager";
    }
}
