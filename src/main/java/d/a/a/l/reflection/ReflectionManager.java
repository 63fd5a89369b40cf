package d.a.a.l.reflection;

import app.reflection.ReflectionFramework;
import app.resource.graph.ResourceRegistry;
import app.tasks.TaskContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Runs one reflection client on its own thread and keeps its registered handlers by interface
 * id.
 */
public final class ReflectionManager {
    public final TaskContext session;
    public final ExecutorService executor;
    public final SimpleReflectionClient client;
    /** Guarded by itself. */
    public final Map<Integer, ReflectionInterface<?>> interfaces = new HashMap<Integer, ReflectionInterface<?>>();

    public ReflectionManager(final TaskContext session, final String title) {
        this.session = session;
        final SingleThreadExecutor executor = new SingleThreadExecutor(title);
        this.executor = executor;
        this.client = new SimpleReflectionClient(executor);
    }

    /** True when the interface with the span's id is available on either side. */
    public boolean isInterfacePublished(final ResourceRegistry.Span span) {
        final FrameworkWrapper wrapper = client.wrapper;
        if (wrapper == null || wrapper.terminated) {
            return false;
        }
        final Integer id = span.start;
        return wrapper.framework.getInterfaceList(ReflectionFramework.INTERFACE_STATE_AVAILABLE,
                ReflectionFramework.INTERFACE_SIDE_MALE).contains(id)
                || wrapper.framework.getInterfaceList(ReflectionFramework.INTERFACE_STATE_AVAILABLE,
                ReflectionFramework.INTERFACE_SIDE_FEMALE).contains(id);
    }

    /** Creates the client's framework on the executor thread; the channel is bound to it when one is set. */
    public final class StartTask implements Runnable {
        @Override
        public void run() {
            client.verifyThread();
            if (client.wrapper == null) {
                client.wrapper = new FrameworkWrapper(new ReflectionFramework());
            }
            final AbstractChannel channel = client.channel;
            if (channel != null) {
                client.wrapper.framework.bindChannel(channel);
            }
        }
    }
}
