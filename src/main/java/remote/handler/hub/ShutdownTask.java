/*
 * Tears down a hub's connection and must run on the dispatcher thread, which is why
 * HandlerHub.shutdown queues it there. It raises the shutdown flag, unregisters every interface
 * from the framework, clears them, detaches the listener, and terminates the framework wrapper. It
 * then closes the channel and shuts the executor down.
 */
package remote.handler.hub;

import d.a.a.l.reflection.AbstractChannel;
import d.a.a.l.reflection.FrameworkWrapper;
import d.a.a.l.reflection.ReflectionInterface;
import d.a.a.l.reflection.ReflectionManager;
import d.a.a.l.reflection.SimpleReflectionClient;
import d.a.a.l.reflection.SingleThreadExecutor;

public final class ShutdownTask implements Runnable
{
    public final HandlerHub     hub;

    public ShutdownTask(HandlerHub hub)
    {
        this.hub = hub;
    }

    @Override
    public final void run()
    {
        HandlerHub hub = this.hub;
        // The flag is raised first so that guarded callbacks still waiting on the task interface
        // are skipped from now on.
        hub.shutdownRequested.set(true);
        ReflectionManager dispatcher = hub.dispatcher;
        synchronized (dispatcher.interfaces) {
            for (ReflectionInterface<?> reflectionInterface : dispatcher.interfaces.values()) {
                SimpleReflectionClient client = dispatcher.client;
                client.verifyThread();
                FrameworkWrapper wrapper = client.wrapper;
                int interfaceId = reflectionInterface.interfaceId;
                int sex = reflectionInterface.sex.ordinal();
                wrapper.checkState();
                // Iteration holds the map's lock, which isRunning also takes while copying values.
                wrapper.framework.unregisterInterface(interfaceId, sex);
            }
        }
        dispatcher.interfaces.clear();
        // Detaching the listener stops further publications from loading handlers or posting owner
        // callbacks.
        dispatcher.client.listener = null;
        SimpleReflectionClient client = dispatcher.client;
        client.verifyThread();
        FrameworkWrapper wrapper = client.wrapper;
        if (wrapper != null) {
            wrapper.terminated = true;
            wrapper.framework.term();
            client.wrapper = null;
        }
        AbstractChannel channel = client.channel;
        if (channel != null) {
            channel.close();
            client.channel = null;
        }
        SingleThreadExecutor executor = (SingleThreadExecutor) dispatcher.executor;
        executor.shuttingDown = true;
        // This task runs on the executor it shuts down, so it should be the last work the hub
        // queues.
        executor.shutdown();
    }

}
