package app.core;

import app.util.Preconditions;
import m0.a.e0.Disposable;
import m0.a.g0.Consumer;

public final class EventCloserC implements Consumer<Disposable> {

    public static final EventCloserC INSTANCE = new EventCloserC();

    @Override
    public final void accept(Disposable event) {
        // Same main-thread check, used by the Maybe transformer.
        Preconditions.assertMainThread();
    }
}
