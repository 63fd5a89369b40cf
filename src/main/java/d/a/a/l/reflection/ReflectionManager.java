package d.a.a.l.reflection;

import app.reflection.ReflectionFramework;
import app.resource.graph.ResourceRegistry;
import app.tasks.TaskContext;
import d.a.h.iface.InterfacePublicationReceiver;
import d.a.h.iface.InterfacePublicationSender;
import d.a.h.publish.InterfacePublisher;
import d.a.h.publish.PublishCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Runs one reflection client on its own thread and keeps its registered handlers by interface
 * id.
 */
public final class ReflectionManager implements PublishCallback {
    public final TaskContext session;
    public final ExecutorService executor;
    public final SimpleReflectionClient client;
    /** The engine address the client connects to (HostFormatter: "UDS:<path>", "IP4:<host>:<port>"). */
    public final String address;
    /** Guarded by itself. */
    public final Map<Integer, ReflectionInterface<?>> interfaces = new HashMap<Integer, ReflectionInterface<?>>();
    /** The peer's last publication: its male ids (this end's female side) and its female ids (this end's male side). */
    public volatile Set<Integer> peerMale = Collections.emptySet();
    public volatile Set<Integer> peerFemale = Collections.emptySet();
    /** The channel StartTask last bound and opened; used on the executor thread only. */
    private AbstractChannel openedChannel;

    public ReflectionManager(final TaskContext session, final String title) {
        this.session = session;
        this.address = title;
        final SingleThreadExecutor executor = new SingleThreadExecutor(title);
        this.executor = executor;
        this.client = new SimpleReflectionClient(executor);
    }

    /** True when the peer has published the span's interface (start) for this end's side (end). */
    public boolean isInterfacePublished(final ResourceRegistry.Span span) {
        final FrameworkWrapper wrapper = client.wrapper;
        if (wrapper == null || wrapper.terminated) {
            return false;
        }
        return (span.end == ReflectionFramework.INTERFACE_SIDE_FEMALE ? peerMale : peerFemale).contains(span.start);
    }

    /** Keeps the peer's lists, then tells the listener; runs on the executor thread, as dispatch does. */
    @Override
    public void onPublishInterfaces(final int[] maleIds, final int[] femaleIds) {
        final Set<Integer> male = new HashSet<Integer>();
        for (int id : maleIds) {
            male.add(id);
        }
        final Set<Integer> female = new HashSet<Integer>();
        for (int id : femaleIds) {
            female.add(id);
        }
        peerMale = male;
        peerFemale = female;
        final SimpleReflectionClient.Listener listener = client.listener;
        if (listener != null) {
            listener.onPublishInterfaces(maleIds, femaleIds);
        }
    }

    /**
     * Creates the client's framework on the executor thread, with the publication interface on
     * both sides, and binds the channel to the engine's address to it.
     */
    public final class StartTask implements Runnable {
        @Override
        public void run() {
            client.verifyThread();
            if (client.wrapper == null) {
                final ReflectionFramework framework = new ReflectionFramework();
                client.wrapper = new FrameworkWrapper(framework);
                // The framework activates the publication interface on both sides when the channel
                // is ready; one publisher handles both.
                final InterfacePublisher publisher = new InterfacePublisher(framework);
                publisher.registerCallback(ReflectionManager.this);
                framework.registerInterface(framework.getIidPublication(), ReflectionFramework.INTERFACE_SIDE_MALE,
                        InterfacePublicationSender.class, publisher);
                framework.registerInterface(framework.getIidPublication(), ReflectionFramework.INTERFACE_SIDE_FEMALE,
                        InterfacePublicationReceiver.class, publisher);
            }
            if (client.channel == null && address != null) {
                client.channel = new StreamChannel(address, client.executor, client.wrapper.framework);
            }
            final AbstractChannel channel = client.channel;
            if (channel != null && channel != openedChannel) {
                openedChannel = channel;
                final SimpleReflectionClient.Listener listener = client.listener;
                if (listener != null) {
                    channel.addObserver(listener);
                }
                client.wrapper.framework.bindChannel(channel);
                channel.open();
            }
        }
    }
}
