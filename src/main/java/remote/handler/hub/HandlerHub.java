/*
 * Loads reflection-backed handlers over one dispatcher connection and exposes them by listener
 * type. start builds a registry through the subclass's register, attaches the HandlerListener to
 * the dispatcher client and queues the dispatcher's start task. When the peer publishes
 * interfaces, HandlerLoader runs on the dispatcher thread: it constructs a handler for each
 * resolved type, stores it in handlersByType and registers it with the dispatcher and framework.
 * Listener callbacks reach the owner through session.taskInterface wrapped in ShutdownGuardedTask.
 * shutdown queues ShutdownTask on the same executor, and stop waits for that executor to
 * terminate.
 */
package remote.handler.hub;

import app.core.TaskException;
import app.util.Action;
import d.a.a.q0.functional.Lists;
import app.tasks.TaskContext;
import app.task.listener.BaseListener;
import app.task.listener.TaskControl;
import d.a.a.l.reflection.FrameworkWrapper;
import d.a.a.l.reflection.IdPredicate;
import d.a.a.l.reflection.ReflectionInterface;
import d.a.a.l.reflection.ReflectionManager;
import d.a.a.l.reflection.SimpleReflectionClient;
import d.a.a.l.reflection.SingleThreadExecutor;
import app.resource.graph.ResourceRegistry;
import app.util.DebugFlags;
import app.reflection.Channel;
import app.reflection.ReflectionFramework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

abstract public class HandlerHub implements TaskControl
{
    public final TaskControl.TaskControlCallback            owner;
    public final ResourceRegistry.Span                      threadPool                      = new ResourceRegistry.Span(
                                                                                    140,
                                                                                    0);
    /**
     * Set by ShutdownTask on the dispatcher thread and read by ShutdownGuardedTask on the task
     * interface's thread, hence atomic.
     */
    public final AtomicBoolean                              shutdownRequested               = new AtomicBoolean(
                                                                                    false);
    public final HandlerListener                            listener;
    public final ReflectionManager                          dispatcher;
    public final TaskContext                                session;
    /**
     * Written by HandlerLoader on the dispatcher thread and read by getTask from any caller, so
     * the map is synchronized.
     */
    public final Map<Class<? extends BaseListener>, BaseListener>  handlersByType              = Collections
                                                                                    .synchronizedMap(new HashMap<Class<? extends BaseListener>, BaseListener>());

    /**
     * Every bound handler class needs a public constructor with exactly this parameter list.
     */
    public static final Class<?>[]                          handlerConstructorTypes         = { ReflectionFramework.class };

    /**
     * Stays null until start; collectHandlerTypes rejects null, so isRunning and HandlerLoader
     * need start to have run first.
     */
    public ResourceRegistry                                 registry;

    public HandlerHub(String title, TaskControl.TaskControlCallback owner, TaskContext session)
    {
        super();
        this.listener = new HandlerListener();
        this.owner = owner;
        this.session = session;
        this.dispatcher = new ReflectionManager(session, title);
    }

    @Override
    public void start()
    {
        // The registry is assigned before the start task is queued, because HandlerLoader reads
        // this.registry later on the dispatcher thread.
        this.register(this.registry = new ResourceRegistry(this));
        ReflectionManager dispatcher = this.dispatcher;
        HandlerListener listener = this.listener;
        // The listener is attached before queueing start so that the first interface publication
        // already reaches onPublishInterfaces.
        dispatcher.client.listener = listener;
        dispatcher.executor.execute(dispatcher.new StartTask());
    }

    @Override
    public abstract void register(ResourceRegistry registry);

    public boolean isLiveServices()
    {
        return false;
    }

    public class HandlerLoader implements Runnable
    {

        @Override
        public void run()
        {
            if (DebugFlags.DEBUG_LOGGING) {
            }
            HandlerHub hub = HandlerHub.this;
            Collection<Class<? extends BaseListener>> types = hub.collectHandlerTypes(hub.registry);
            SimpleReflectionClient client = HandlerHub.this.dispatcher.client;
            // Loading must happen on the dispatcher thread; verifyThread and the executor check
            // below both enforce this.
            client.verifyThread();
            FrameworkWrapper wrapper = client.wrapper;
            wrapper.checkState();
            ReflectionFramework framework = wrapper.framework;
            ResourceRegistry registry = HandlerHub.this.registry;
            List<ReflectionInterface<?>> handlers = new ArrayList<ReflectionInterface<?>>();
            for (Class<? extends BaseListener> type : types) {
                try {
                    handlers.add(this.createHandler(framework, registry, type));
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    if (DebugFlags.DEBUG_HANDLER_CREATE) {
                        type.getSimpleName();
                    }
                    throw new TaskException(e);
                }
            }
            // handlers line up with types by position; types already present are skipped
            int i = 0;
            for (Class<? extends BaseListener> type : types) {
                if (!HandlerHub.this.handlersByType.containsKey(type)) {
                    ReflectionInterface<?> handler = handlers.get(i);
                    HandlerHub.this.handlersByType.put(type, handler);
                    HandlerHub current = HandlerHub.this;
                    ReflectionManager dispatcher = current.dispatcher;
                    HandlerListener listener = current.listener;
                    // A second guard: storing and registering handlers off the executor thread
                    // throws instead of racing the dispatcher.
                    if (!((SingleThreadExecutor) dispatcher.executor).isExecutorThread()) {
                        throw new IllegalStateException("registerHandler() called from wrong thread!");
                    }
                    if (DebugFlags.DEBUG_LOGGING) {
                        type.getSimpleName();
                        int interfaceId = handler.interfaceId;
                        handler.sex.name();
                        handler.interfaceClass.getSimpleName();
                    }
                    Objects.requireNonNull(handler);
                    if (listener != null) {
                        handler.listeners.add(listener);
                        // A handler that is already available gets onFinish fired at once, so a
                        // registration that arrives late still triggers the running check and
                        // onStarted.
                        if (handler.available) {
                            listener.onFinish(handler.sex, handler.interfaceId);
                        }
                    }
                    // Keyed by interface id; ShutdownTask later walks this map to unregister each
                    // interface from the framework.
                    dispatcher.interfaces.put(handler.interfaceId, handler);
                    SimpleReflectionClient registeringClient = dispatcher.client;
                    registeringClient.verifyThread();
                    registeringClient.wrapper.registerInterface(handler.interfaceId, handler.sex.ordinal(),
                                    handler.interfaceClass, handler);
                }
                i++;
            }
            // Runs once per load, after all new handlers are registered; WeatherHandlerHub
            // overrides it to post onStarted.
            HandlerHub.this.onHandlersRegistered();
        }

        public final ReflectionInterface<?> createHandler(ReflectionFramework framework, ResourceRegistry registry,
                        Class<? extends BaseListener> task) throws Exception {
            // Looks up the class bound to the listener type and calls its ReflectionFramework
            // constructor with the connection's framework.
            return registry.handlers.get(task)
                            .getConstructor(HandlerHub.handlerConstructorTypes).newInstance(framework);
        }
    }

    @Override
    public void post(Runnable task)
    {
        this.dispatcher.executor.execute(task);
    }

    public void onHandlersRegistered()
    {
        if (DebugFlags.DEBUG_LOGGING) {
        }
    }

    @Override
    public boolean isRegistered(ResourceRegistry.Span span)
    {
        return this.dispatcher.isInterfacePublished(span);
    }

    @Override
    public <T extends BaseListener> T getTask(Class<T> taskType)
    {
        // A missing key gives null, and isInstance(null) is false, so both an absent type and a
        // handler not implementing the type return null.
        BaseListener handler = this.handlersByType.get(taskType);
        if (taskType.isInstance(handler))
            return taskType.cast(handler);
            if (DebugFlags.DEBUG_HANDLER_LOOKUP) {
            }
            return null;
          }


    @Override
    public <T extends BaseListener> Iterable<T> getTasks(Class<T> taskType)
    {
        T task = this.getTask(taskType);
        // Returns at most one element, because a hub holds one handler per type.
        return (task != null) ? Collections.singletonList(task) : Collections.<T> emptyList();
    }

    @Override
    public boolean isRunning()
    {
        ReflectionManager dispatcher = this.dispatcher;
        int registeredCount;
        synchronized (dispatcher.interfaces) {
            // The values are copied under the map's monitor, the same lock ShutdownTask holds
            // while unregistering, before filtering with IdPredicate.
            registeredCount = Lists.filter(new ArrayList<>(dispatcher.interfaces.values()), IdPredicate.INSTANCE).size();
        }
        int handlerCount = collectHandlerTypes(this.registry).size();
        SimpleReflectionClient client = this.dispatcher.client;
        // True only when the client reports pending interfaces, at least one interface passes the
        // filter, and that count equals the number of resolved handler types; for example, 25
        // types with 24 counted interfaces gives false.
        return client.hasPendingInterfaces() && (registeredCount > 0) && (registeredCount == handlerCount);
    }

    @Override
    public void stop()
    {
        final SingleThreadExecutor executor = (SingleThreadExecutor) this.dispatcher.executor;
        final SingleThreadExecutor.NamedThreadFactory threadFactory = executor.threadFactory;
        Objects.requireNonNull(threadFactory);
        // Waiting on the pool from its own thread would block that thread on its own termination.
        if (Thread.currentThread() == threadFactory.thread)
            throw new IllegalStateException("Can't wait for thread pool to shutdown on a thread from that pool!");
            try {
                // Waits up to 4000 ms, then forces termination and waits up to another 4000 ms.
                // stop only waits; the executor itself is shut down by ShutdownTask, which
                // shutdown queues.
                if (!executor.awaitTermination(4000L, TimeUnit.MILLISECONDS)) {
                    executor.terminate();
                    executor.awaitTermination(4000L, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                // The interrupt status is restored so callers can still see the interrupt.
                Thread.currentThread().interrupt();
            }
    }

    @Override
    public void shutdown()
    {
        // Queued on the dispatcher executor so that teardown runs on the dispatcher thread, as
        // ShutdownTask's verifyThread calls require, after work that is already queued.
        final ShutdownTask task = new ShutdownTask(this);
        this.dispatcher.executor.execute(task);
    }

    public final class HandlerListener implements SimpleReflectionClient.Listener, BaseListener.ProgressListener
    {
        final HandlerHub    hub = HandlerHub.this;

        HandlerListener()
        {
            super();
        }



        @Override
        public void onProgress(ReflectionInterface.Sex sex, int interfaceId)
        {
            if (DebugFlags.DEBUG_UI) {
                sex.name();
            }
            // The interface id is passed to the owner as the onProgress value once the task
            // interface runs the callback.
            final Action callback = new IndexedCallback(this, interfaceId);
            TaskControl control = this.hub.session.taskInterface;
            // With no task interface in the session, the notification is dropped.
            if (control != null) {
                control.post(new ShutdownGuardedTask(this.hub, callback));
            }
        }

        @Override
        public void onFinish(ReflectionInterface.Sex sex, int interfaceId)
        {
            if (DebugFlags.DEBUG_UI) {
                sex.name();
            }
            // onStarted is posted only once every resolved handler type has a counted interface,
            // per isRunning.
            if (this.hub.isRunning()) {
                final Action callback = new RefreshCallback(this.hub);
                TaskControl control = this.hub.session.taskInterface;
                if (control != null) {
                    control.post(new ShutdownGuardedTask(this.hub, callback));
                }
            }
        }

        @Override
        public void onPublishInterfaces(int[] maleIds, int[] femaleIds)
        {
            // The handler types follow what the peer publishes, so the handlers are loaded after
            // each publication; this runs on the dispatcher thread.
            this.hub.new HandlerLoader().run();
        }

        @Override
        public void handleChannelStateChanged(Channel channel, int state)
        {
            // A channel that drops loses the connection as a whole.
            if (state == Channel.STATE_UNAVAILABLE) {
                // A channel becoming unavailable is reported to the owner as progress value -1.
                final Action callback = new ResetCallback(this);
                TaskControl control = this.hub.session.taskInterface;
                if (control != null) {
                    control.post(new ShutdownGuardedTask(this.hub, callback));
                }
            }
        }

    }

    public final Collection<Class<? extends BaseListener>> collectHandlerTypes(ResourceRegistry registry) {
        Objects.requireNonNull(registry);
        Collection<Class<? extends BaseListener>> handlers = new ArrayList<Class<? extends BaseListener>>();
        // Types come from the registry's resolved graph in that order, and resources without a
        // managerType are skipped; HandlerLoader pairs handlers with types by this order.
        for (ResourceRegistry.InternalResource resource : registry.graph.resolve()) {
            Class<? extends BaseListener> task = resource.managerType;
            if (task != null) {
                handlers.add(task);
            }
        }
        if (DebugFlags.DEBUG_UI) {
            registry.handlers.size();
            handlers.size();
        }
        if (DebugFlags.DEBUG_HANDLER_TYPES) {
            for (Class<? extends BaseListener> cls : registry.handlers.keySet()) {
                cls.getSimpleName();
            }
            for (Class<? extends BaseListener> cls : handlers) {
                cls.getSimpleName();
            }
        }
        return handlers;
    }

}
