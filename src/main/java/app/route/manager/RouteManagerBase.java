/*
 * Provides the base lifecycle for routing managers as a state machine over ComponentState, driven
 * through the abstract hooks. start and resume move the manager to INITIALIZING and call
 * onInitialize or onStart. onActivate then makes it ACTIVE, or NO_MAP if a pause arrived in
 * between. shutdown calls onStop for a manager that has left INIT; onShutdownComplete then sets
 * SHUTDOWN and tells the state listener. ManagerRegistration records which managers and internals
 * a manager depends on, guards access to them, and publishes them to a resource registry.
 */
package app.route.manager;

import app.map.events.MapManagerCoordinator;
import app.resource.graph.ResourceRegistry;
import app.task.listener.BaseListener;
import app.tasks.TaskContext;
import app.util.DebugFlags;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class RouteManagerBase implements RoutingComponent {

    public final TaskContext kernel;
    /**
     * Starts at INIT; every method in this class changes it only through setState.
     */
    public ComponentState state;
    public final ComponentStateListener listener2;
    // Set when the map goes away during initialization; applied once initialization completes.
    public boolean routeFlag;

    public abstract void onInitialize();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onStop();

    public abstract String describeState();

    public RouteManagerBase(TaskContext kernel, ComponentStateListener listener2) {
        this.state = ComponentState.INIT;
        this.kernel = kernel;
        this.listener2 = listener2;
    }

    /**
     * The pending-pause flag is cleared before switching to NO_MAP, so a later activation goes
     * ACTIVE. On the ACTIVE path a RouteTaskRunnable for this manager is posted through the
     * kernel's system.
     */
    public void onActivate() {
        if (this.routeFlag) {
            this.routeFlag = false;
            this.setState(ComponentState.NO_MAP);
        } else {
            setState(ComponentState.ACTIVE);
            kernel.system.post(new RouteTaskRunnable(this));
        }
    }

    public void onShutdownComplete() {
        setState(ComponentState.SHUTDOWN);
        listener2.onStarted(this); // the coordinator's "shut down" signal
    }

    /**
     * No transition is validated, so any state may follow any other.
     */
    public void setState(ComponentState newState) {
        if (DebugFlags.STATE_LOGGING) {
            describeState();
            describeState();
            newState.toString();
        }
        this.state = newState;
    }

    @Override
    public void pause() {
        // While INITIALIZING, the pause is only recorded in routeFlag and onPause is not called.
        // From ACTIVE, the state switches to NO_MAP before onPause. A pause in any other state
        // does nothing.
        if (getState() == ComponentState.INITIALIZING) {
            this.routeFlag = true;
        } else if (getState() == ComponentState.ACTIVE) {
            setState(ComponentState.NO_MAP);
            onPause();
        }
    }

    @Override
    public ComponentState getState() {
        return this.state;
    }

    @Override
    public void resume() {
        // Unlike start, this calls onStart, and neither method checks the current state first.
        setState(ComponentState.INITIALIZING);
        onStart();
    }

    @Override
    public void start() {
        setState(ComponentState.INITIALIZING);
        onInitialize();
    }

    @Override
    public void shutdown() {
        // Whether the manager has left INIT must be captured before the state becomes
        // SHUTTING_DOWN. For a manager never started, the sequence is INIT, then SHUTTING_DOWN,
        // then SHUTDOWN, with the listener notified in this same call.
        int startedFlag;
        if (getState() != ComponentState.INIT) {
            startedFlag = 1;
        } else {
            startedFlag = 0;
        }
        setState(ComponentState.SHUTTING_DOWN);
        if (startedFlag != 0) {
            // A started manager stays SHUTTING_DOWN until onShutdownComplete is called.
            onStop();
        } else {
            onShutdownComplete();
        }
    }

    /**
     * Describes one manager: the interface it is registered under, its implementation class, and
     * the manager and internal types it may fetch. The sets ignore duplicate entries.
     */
    public static final class ManagerRegistration {
        public final Set<Class<? extends RoutingComponent>> managerDependencies = new HashSet<>();
        public final Set<Class<? extends BaseListener>> internalDependencies = new HashSet<>();
        public final Class<? extends RoutingComponent> managerType;
        public final Class<? extends RouteManagerBase> managerClass;

        public ManagerRegistration(Class<? extends RoutingComponent> managerType, Class<? extends RouteManagerBase> managerClass) {
            this.managerType = managerType;
            this.managerClass = managerClass;
        }

        /**
         * Only internals added to internalDependencies beforehand can be fetched; any other class
         * throws IllegalStateException naming that class.
         */
        public <T extends BaseListener> T getInternal(final TaskContext kernel, final Class<T> requestedInternal) {
            if (!this.internalDependencies.contains(requestedInternal)) {
                throw new IllegalStateException(new StringBuilder().append("Manager requesting access to Internal ").append(requestedInternal.getSimpleName()).append(" which it didn't register a dependency on").toString());
            } else {
                return kernel.taskInterface.get(requestedInternal);
            }
        }

        /**
         * Applies the same guard to managers, then looks them up in the kernel's task registry,
         * which must be a MapManagerCoordinator or the cast fails.
         */
        public <T extends RoutingComponent> T getManager(final TaskContext kernel, final Class<T> requestedManager) {
            if (!this.managerDependencies.contains(requestedManager)) {
                throw new IllegalStateException(new StringBuilder().append("Manager requesting access to Manager ").append(requestedManager.getSimpleName()).append(" which it didn't register a dependency on").toString());
            } else {
                return ((MapManagerCoordinator) kernel.taskRegistry).getManager(requestedManager);
            }
        }

        /**
         * Maps the interface to its implementation and adds a node for the interface to the graph.
         * That node is linked to one dependency node per internal, keyed by the internal class,
         * and one per manager, keyed by the manager class.
         */
        public void register(final ResourceRegistry registry) {
            Class type = this.managerType;
            Class implementation = this.managerClass;
            Collection internals = this.internalDependencies;
            Collection managers = this.managerDependencies;
            registry.converters.put(type, implementation);
            ResourceRegistry.InternalResource node = registry.new InternalResource(type, (Class) null);
            registry.graph.resources.add(node);
            Iterator iterator = internals.iterator();

            ResourceRegistry.InternalResource dependency;
            while (iterator.hasNext()) {
                Class internal = (Class) iterator.next();
                dependency = registry.new InternalResource((Class) null, internal);
                registry.graph.addDependency(node, dependency);
            }

            iterator = managers.iterator();

            while (iterator.hasNext()) {
                Class manager = (Class) iterator.next();
                dependency = registry.new InternalResource(manager, (Class) null);
                registry.graph.addDependency(node, dependency);
            }
        }
    }
}
