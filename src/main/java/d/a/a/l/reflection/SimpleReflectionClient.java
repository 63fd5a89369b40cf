package d.a.a.l.reflection;

import app.reflection.ChannelStateObserver;
import app.reflection.ReflectionFramework;
import app.task.listener.BaseListener;
import d.a.h.publish.PublishCallback;

/** The client side of the reflection link: its framework, channel and event listener. */
public final class SimpleReflectionClient {

    /**
     * Told about each interface as it becomes available (finish) and as its peer is unbound
     * (progress), about each publication of the peer and about the channel's state.
     */
    public interface Listener extends BaseListener.ProgressListener, PublishCallback, ChannelStateObserver {
    }

    public final SingleThreadExecutor executor;
    public volatile Listener listener;
    public FrameworkWrapper wrapper;
    public AbstractChannel channel;

    public SimpleReflectionClient(final SingleThreadExecutor executor) {
        this.executor = executor;
    }

    /** The client's state is only touched from the executor thread. */
    public void verifyThread() {
        if (!executor.isExecutorThread()) {
            throw new IllegalStateException("reflection client used from wrong thread: " + Thread.currentThread().getName());
        }
    }

    /** True while the framework holds interfaces that are pending or available. */
    public boolean hasPendingInterfaces() {
        final FrameworkWrapper wrapper = this.wrapper;
        if (wrapper == null || wrapper.terminated) {
            return false;
        }
        final int flags = ReflectionFramework.INTERFACE_STATE_PENDING | ReflectionFramework.INTERFACE_STATE_AVAILABLE;
        return !wrapper.framework.getInterfaceList(flags, ReflectionFramework.INTERFACE_SIDE_MALE).isEmpty()
                || !wrapper.framework.getInterfaceList(flags, ReflectionFramework.INTERFACE_SIDE_FEMALE).isEmpty();
    }
}
