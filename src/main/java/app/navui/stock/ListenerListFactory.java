/*
 * Zero-argument function object whose invoke builds a new, empty copy-on-write list of touch
 * listeners. Its single INSTANCE serves as the initializer for a lazily created listener list.
 */
package app.navui.stock;

import app.navview.ViewHost;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class ListenerListFactory extends kotlin.jvm.internal.Lambda<CopyOnWriteArrayList<ViewHost.TouchListener>> implements Function0<CopyOnWriteArrayList<ViewHost.TouchListener>> {
    public static final ListenerListFactory INSTANCE = new ListenerListFactory();

    public ListenerListFactory() {
        super(0);
    }

    @Override
    public CopyOnWriteArrayList<ViewHost.TouchListener> invoke() {
        return new CopyOnWriteArrayList<>();
    }
}
