/*
 * Keeps listeners in a copy-on-write list built on first access through the lazy delegate, so a
 * registry that is never used allocates no list. Iteration tolerates changes made while it runs.
 */
package app.navui.stock;

import app.navview.ViewHost;

import java.util.concurrent.CopyOnWriteArrayList;


public final class ListenerRegistry<T> implements ViewHost.ViewHostCallback {
    public final kotlin.Lazy listeners$delegate = kotlin.LazyKt.lazy(ListenerListFactory.INSTANCE);

    public ListenerRegistry() {
    }

    public final CopyOnWriteArrayList<T> getListeners() {
        return (CopyOnWriteArrayList) this.listeners$delegate.getValue();
    }

    public final void registerListener(T listener) {
        getListeners().add(listener);
    }

    public final void removeListener(T listener) {
        getListeners().remove(listener);
    }
}
