package app.resource.graph;

import d.a.a.l.reflection.ReflectionInterface;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.task.listener.BaseListener;
import app.task.listener.TaskControl;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of resources for manager initialization purposes.
 * The resources might be the internal resources, resources of other managers.
 * This class is not thread safe and must be used with a corresponding synchronization policy.
 * Although this class not generifed, the raw types are prohibited as far as possible.
 */
public final class ResourceRegistry {

    /**
     * Span pairs a start and an end; the code here neither orders nor validates them.
     */
    public static final class Span {
        public final int start;
        public final int end;
        public Span(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public final TaskControl engine;
    public final DependencyGraph<InternalResource> graph = new DependencyGraph<InternalResource>();
    public final Map<Class<? extends BaseListener>, Span> configs =
            new HashMap<Class<? extends BaseListener>, Span>();

    public final Map<Class<? extends RoutingComponent>, Class<? extends RouteManagerBase>> converters =
            new HashMap<Class<? extends RoutingComponent>, Class<? extends RouteManagerBase>>();

    public final Map<Class<? extends BaseListener>, Class<? extends ReflectionInterface<?>>> handlers =
            new HashMap<Class<? extends BaseListener>, Class<? extends ReflectionInterface<?>>>();

    /**
     * Creates the registry for resources.
     * @param engine the service engine to check the availability.
     */
    public ResourceRegistry(TaskControl engine) {
        // The engine is consulted on every availability check, so the result changes as spans are
        // registered with it.
        this.engine = engine;
    }

    /**
     * Register the manager into this registry. It means that this manager can be internally used
     * as a resource in task graph.
     */
    public void register(Class<? extends BaseListener> taskType,
                         Class<? extends ReflectionInterface<?>> managerClass,
                         Span span) {
        // A later registration for the same task type replaces the earlier span and handler.
        configs.put(taskType, span);
        handlers.put(taskType, managerClass);
        // The resource carries only the task type; equality ignores the outer registry, so this
        // matches resources built elsewhere for the same type.
        InternalResource resource = new InternalResource(null, taskType);
        // Added straight to the resource set with no dependencies, so it resolves as soon as it is
        // available.
        graph.resources.add(resource);
    }

    /**
     * Holder of external and internal resources.
     */
    public final class InternalResource implements Resource {
        public final Class<? extends BaseListener> managerType;
        public final Class<? extends RoutingComponent> internalType;
        public InternalResource(Class<? extends RoutingComponent> internalType,
                                Class<? extends BaseListener> managerType) {
            // Exactly one of the two types must be set; both or neither is rejected.
            if (internalType != null && managerType != null ||
                internalType == null && managerType == null) {
                throw new IllegalArgumentException("Resource must be either internal or manager");
            }
            this.internalType = internalType;
            this.managerType = managerType;
        }

        @Override
        public boolean isAvailable() {
            // Internal types count as always available.
            if (internalType != null) {
                return true;
            }
            Span taskSpan = configs.get(managerType);
            // A manager resource whose type was never registered is an error rather than
            // unavailable, so resolve() throws instead of skipping it.
            if (taskSpan == null) {
                throw new IllegalStateException("Querying for unknown Internal " +
                                                managerType.getSimpleName());
            }
            return engine.isRegistered(taskSpan);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            InternalResource other = (InternalResource) obj;
            // Class objects are unique per class loader, so reference comparison is enough here.
            return internalType == other.internalType &&
                   managerType == other.managerType;
        }

        @Override
        public int hashCode() {
            // Matches equals: both fields feed the hash, and a null field contributes 0.
            int result = 1;
            result = 31 * result + (managerType == null ? 0 : managerType.hashCode());
            result = 31 * result + (internalType == null ? 0 : internalType.hashCode());
            return result;
        }
    }
}
