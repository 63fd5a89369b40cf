package app.navui.stock;

import app.nav.core.touch.TouchDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

import m0.a.k0.a;

public final class ListenerRegistry implements TouchDispatcher.ListenerProvider {
    /**
     * The list is built on first access and the same instance is reused afterwards.
     */
    public final o0.c listeners$delegate = a.U(ListenerListFactory.INSTANCE);

    public ListenerRegistry() {
    }

    /**
     * A copy-on-write list, so listeners can be added or removed while it is being iterated.
     */
    public final CopyOnWriteArrayList<TouchDispatcher.TouchListener> getListeners() {
        return (CopyOnWriteArrayList) this.listeners$delegate.getValue();
    }
}
