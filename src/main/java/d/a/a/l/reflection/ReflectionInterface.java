package d.a.a.l.reflection;

import app.reflection.InterfaceHandler;
import app.reflection.ReflectionFramework;
import app.task.listener.BaseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the reflection handlers: the handler side of one interface, whose peer is the proxy
 * (of type T) that the framework binds once the interface is published by the other end.
 */
public abstract class ReflectionInterface<T> extends InterfaceHandler implements BaseListener {

    /** The side of the interface; its ordinal is the framework's interface side. */
    public enum Sex {
        EMale,
        EFemale
    }

    public final Sex sex;
    public final int interfaceId;
    public final Class<T> apiClass;
    /** The proxy class the framework instantiates for this interface. */
    public final Class<?> interfaceClass;
    public final long maxSequence;
    public final Object peerLock = new Object();
    /** The bound proxy, or null while the interface is not bound; read and written under peerLock. */
    public T peer;
    public volatile boolean available;
    public final List<SimpleReflectionClient.Listener> listeners = new CopyOnWriteArrayList<SimpleReflectionClient.Listener>();
    public long sequence;

    public ReflectionInterface(final ReflectionFramework framework, final Sex sex, final int interfaceId,
            final Class<T> apiClass, final Class<?> proxyClass) {
        this(framework, sex, interfaceId, Integer.MAX_VALUE, apiClass, proxyClass);
    }

    /**
     * maxSequence is the largest request id the interface's calls carry; ids run from 1 to it and
     * then start at 1 again.
     */
    public ReflectionInterface(final ReflectionFramework framework, final Sex sex, final int interfaceId,
            final long maxSequence, final Class<T> apiClass, final Class<?> proxyClass) {
        super(framework);
        this.sex = sex;
        this.interfaceId = interfaceId;
        this.maxSequence = maxSequence;
        this.apiClass = apiClass;
        this.interfaceClass = proxyClass;
    }

    public final boolean hasPeer() {
        synchronized (peerLock) {
            return peer != null;
        }
    }

    /** Returns the next request id, from 1 up to maxSequence, then 1 again. */
    public final long nextSequence() {
        synchronized (peerLock) {
            sequence = sequence >= maxSequence ? 1 : sequence + 1;
            return sequence;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void __bindPeer(final InterfaceHandler peer) {
        synchronized (peerLock) {
            this.peer = (T) peer;
        }
        // Progress tells the owner that the interface is lost, so it is reported on unbind.
        if (peer == null) {
            notifyRemoved();
            for (SimpleReflectionClient.Listener listener : listeners) {
                listener.onProgress(sex, interfaceId);
            }
        }
    }

    @Override
    public boolean __activateInterface() {
        available = true;
        for (SimpleReflectionClient.Listener listener : listeners) {
            listener.onFinish(sex, interfaceId);
        }
        return true;
    }

    @Override
    public boolean __deactivateInterface() {
        available = false;
        return true;
    }

    /** Called when the peer is unbound; subclasses drop the state that waited on it. */
    public void notifyRemoved() {
        available = false;
    }
}
