package app.navui.stock;

import app.nav.core.touch.TouchDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

import o0.v.b.a;

/**
 * Stateless supplier of a new empty copy-on-write listener list.
 */
public final class ListenerListFactory extends o0.v.c.l implements a<CopyOnWriteArrayList<TouchDispatcher.TouchListener>> {
    public static final ListenerListFactory INSTANCE = new ListenerListFactory();

    public ListenerListFactory() {
        super(0);
    }

    @Override
    public CopyOnWriteArrayList<TouchDispatcher.TouchListener> m() {
        return new CopyOnWriteArrayList<>();
    }
}
