package app.navui.stock;

import app.nav.core.touch.TouchDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;


public final class ListenerRegistry implements TouchDispatcher.ListenerProvider {
    /**
     * The list is built on first access and the same instance is reused afterwards.
     */
    public final kotlin.Lazy listeners$delegate = kotlin.LazyKt.lazy(ListenerListFactory.INSTANCE);

    public ListenerRegistry() {
    }

    /**
     * A copy-on-write list, so listeners can be added or removed while it is being iterated.
     */
    public final CopyOnWriteArrayList<TouchDispatcher.TouchListener> getListeners() {
        return (CopyOnWriteArrayList) this.listeners$delegate.getValue();
    }
}
