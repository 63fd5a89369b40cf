package d.a.a.l.reflection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** An executor with one named thread, which callers can recognise as the executor thread. */
public final class SingleThreadExecutor extends ThreadPoolExecutor {
    public final NamedThreadFactory threadFactory;
    public volatile boolean shuttingDown;

    public SingleThreadExecutor(final String name) {
        this(new NamedThreadFactory(name));
    }

    private SingleThreadExecutor(final NamedThreadFactory factory) {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        this.threadFactory = factory;
        setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(final Runnable task, final ThreadPoolExecutor executor) {
                // A task that arrives once shutting down began is dropped, as its callers expect.
                if (!shuttingDown) {
                    throw new RejectedExecutionException("Task " + task + " rejected from " + executor);
                }
            }
        });
    }

    public boolean isExecutorThread() {
        return Thread.currentThread() == threadFactory.thread;
    }

    /** Stops at once: queued tasks are dropped and the running one is interrupted. */
    public void terminate() {
        shuttingDown = true;
        shutdownNow();
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final String name;
        public volatile Thread thread;

        public NamedThreadFactory(final String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            final Thread createdThread = new Thread(runnable, name);
            thread = createdThread;
            return createdThread;
        }
    }
}
