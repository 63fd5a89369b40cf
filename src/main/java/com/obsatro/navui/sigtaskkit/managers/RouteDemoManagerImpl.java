/*
 * Controls route demo playback by forwarding commands to the simulation service and tracking its
 * state through an inner listener. DemoStateTracker is registered with the simulation on start and
 * initialize. It records each event as the current state, writes the route-demo-started flag to
 * the settings store for most events, and relays every event to the registered listeners. New
 * listeners are told the current state at once, and setRoute marks the demo STARTED before any
 * simulation callback arrives. Pausing or stopping the manager calls stopDemo and unregisters the
 * tracker.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.TaskContext.ContextServices;
import app.core.value.RouteTask;
import app.settings.SettingsStore;
import app.tasks.TaskContext;
import app.task.listener.BelleRioListener;
import app.route.manager.BelleRioControl;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

public final class RouteDemoManagerImpl extends RouteManagerBase implements BelleRioControl {

    public static final RouteManagerBase.ManagerRegistration FACTORY = new RouteManagerBase.ManagerRegistration(BelleRioControl.class, RouteDemoManagerImpl.class);


    public final BelleRioListener simulation;
    public final SettingsStore pubSubManager;
    /**
     * Outside listeners; copy-on-write so the tracker can relay events while listeners are added
     * or removed.
     */
    public final CopyOnWriteArraySet<BelleRioTask.SimulationEvents> listeners;
    /**
     * Sole source of the state read by getSimulationSpeed, stopDemo and addListener.
     */
    public final DemoStateTracker demoState;

    public RouteDemoManagerImpl(TaskContext context, RoutingComponent.ComponentStateListener listener) {
        super(context, listener);
        this.simulation = RouteDemoManagerImpl.FACTORY.getInternal(context, BelleRioListener.class);
        ContextServices systemServices = context.system;
        // Kotlin null checks make construction fail at once if the context has no system services
        // or settings store.
        Intrinsics.checkNotNullExpressionValue(systemServices, "context.systemAdaptation");
        SettingsStore manager = systemServices.getSettingsStore();
        Intrinsics.checkNotNullExpressionValue(manager, "context.systemAdaptation.pubSubManager");
        this.pubSubManager = manager;
        this.listeners = new CopyOnWriteArraySet<>();
        this.demoState = new RouteDemoManagerImpl.DemoStateTracker();
    }

    @Override
    public void onStart() {
        simulation.addSimulationListener(demoState);
        onActivate();
    }

    @Override
    public void onInitialize() {
        simulation.addSimulationListener(demoState);
        onActivate();
    }

    @Override
    public void onPause() {
        // stopDemo runs while the tracker is still registered, so resulting simulation events can
        // still update demoState and reach listeners.
        stopDemo();
        simulation.removeSimulationListener(demoState);
    }

    @Override
    public synchronized void onStop() {
        // Listeners are cleared and the tracker removed before stopDemo, so events the simulation
        // emits in response no longer reach this manager or its listeners.
        listeners.clear();
        simulation.removeSimulationListener(demoState);
        stopDemo();
        onShutdownComplete();
    }

    @Override
    public BelleRioTask.SimulationState getSimulationSpeed() {
        // Returns the tracked demo state, not a speed value.
        return demoState.state;
    }

    @Override
    public void pause() {
        boolean debug = DebugFlags.enabled;
        simulation.pauseSimulation();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.STOP_ROUTE_DEMO);
        }
    }

    /**
     * Stop route demo.
     */
    public void stopDemo() {
        // Does nothing while no demo is tracked; otherwise a POSITION_FIXED demo is resumed and
        // any other state is paused, and the stop is logged when action logging is on.
        BelleRioTask.SimulationState state = demoState.state;
        if (state != BelleRioTask.SimulationState.NO_DEMO) {
            if (state == BelleRioTask.SimulationState.POSITION_FIXED) {
                simulation.resumeSimulation();
            } else {
                simulation.pauseSimulation();
            }

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.STOP_ROUTE_DEMO);
            }
        }
    }

    @Override
    public void resume() {
        boolean debug = DebugFlags.enabled;
        simulation.resumeSimulation();
    }

    @Override
    public void setSpeed(short mode) {
        boolean debug = DebugFlags.enabled;
        simulation.setSimulationMode(mode);
    }

    @Override
    public void moveTo(int speed, int factor, int flags) {
        boolean debug = DebugFlags.enabled;
        // The third simulation argument is always passed as zero.
        simulation.setSimulationSpeed(speed, factor, (short) 0, flags);
    }

    @Override
    public void removeListener(BelleRioTask.SimulationEvents events) {
        Intrinsics.checkNotNullParameter(events, "listener");
        listeners.remove(events);
    }

    @Override
    public void setRoute(RouteTask route) {
        Intrinsics.checkNotNullParameter(route, "route");
        boolean debug = DebugFlags.enabled;
        simulation.setSimulationRoute(route);
        // Set right away instead of waiting for onStart, so getSimulationSpeed and a
        // listener added now already see STARTED.
        demoState.state = BelleRioTask.SimulationState.STARTED;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.START_ROUTE_DEMO);
        }

    }

    /**
     * Registers a listener and reports the current demo state to it.
     * @param events the listener to add
     */
    @Override
    public void addListener(BelleRioTask.SimulationEvents events) {
        Intrinsics.checkNotNullParameter(events, "listener");
        listeners.add(events);
        // Replays the current state as one event: ordinals 0, 1 and 2 map to onStop, onStart and
        // onPause, and every later ordinal to onResume, so the mapping depends on the declaration
        // order of SimulationState.
        switch (demoState.state.ordinal()) {
            case 0:
                events.onStop();
                break;
            case 1:
                events.onStart();
                break;
            case 2:
                events.onPause();
                break;
            default:
                events.onResume();
        }
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.RouteDemoManager";
    }

    /**
     * Registered with the simulation as this manager's listener: each callback updates state as
     * needed and relays the same event to every registered listener.
     */
    public final class DemoStateTracker implements BelleRioTask.SimulationEvents {
        public BelleRioTask.SimulationState state = BelleRioTask.SimulationState.NO_DEMO;

        @Override
        public void onStop() {
            state = BelleRioTask.SimulationState.NO_DEMO;
            pubSubManager.putBoolean("com.obsatro.navui.pubsub.route_demo_started", false);
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                ((BelleRioTask.SimulationEvents)iterator.next()).onStop();
            }
        }

        @Override
        public void onPositionFixed() {
            // A fixed position counts as no demo here and clears the published flag, while
            // onResume keeps POSITION_FIXED and leaves the flag unchanged.
            state = BelleRioTask.SimulationState.NO_DEMO;
            pubSubManager.putBoolean("com.obsatro.navui.pubsub.route_demo_started", false);
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                ((BelleRioTask.SimulationEvents)iterator.next()).onPositionFixed();
            }
        }

        @Override
        public void onPause() {
            state = BelleRioTask.SimulationState.PAUSED;
            pubSubManager.putBoolean("com.obsatro.navui.pubsub.route_demo_started", false);
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                ((BelleRioTask.SimulationEvents)iterator.next()).onPause();
            }
        }

        @Override
        public void onSpeedChange(short speed) {
            // Speed changes are relayed without touching state or the published flag.
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                ((BelleRioTask.SimulationEvents)iterator.next()).onSpeedChange(speed);
            }
        }

        @Override
        public void onResume() {
            // Resuming records POSITION_FIXED, which stopDemo later answers with resumeSimulation.
            state = BelleRioTask.SimulationState.POSITION_FIXED;
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                ((BelleRioTask.SimulationEvents)iterator.next()).onResume();
            }
        }

        @Override
        public void onStart() {
            state = BelleRioTask.SimulationState.STARTED;
            // The only callback that sets the route-demo flag to true; onStop, onPositionFixed and
            // onPause set it to false, while onResume and onSpeedChange leave it as it is.
            pubSubManager.putBoolean("com.obsatro.navui.pubsub.route_demo_started", true);
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                ((BelleRioTask.SimulationEvents)iterator.next()).onStart();
            }

        }
    }

    static {
        // Declares the simulation service as an internal dependency so the constructor's
        // getInternal call can resolve it.
        FACTORY.internalDependencies.add(BelleRioListener.class);
    }
}
