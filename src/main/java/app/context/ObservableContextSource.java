package app.context;

import m0.a.g0.e;
import m0.a.h0.e.e.h.a;
import m0.a.r;
import m0.a.s;
import o0.v.c.k;

/**
 * Turns an ObservableContext into a stream of booleans: true on active, false on inactive.
 */
public final class ObservableContextSource<T> implements s<Boolean> {

    public final ObservableContext observableContext;

    public ObservableContextSource(ObservableContext observableContext) {
        this.observableContext = observableContext;
    }

    @Override
    public final void a(r<Boolean> emitter) {
        k.e(emitter, "emitter");
        final ObservableContext.ObservableContextListener listener = new EmitterListener(emitter);
        // Since the listener is added before checking isReady, ObservableContextBase.addListener
        // and this check can both emit true.
        observableContext.addListener(listener);
        if (observableContext.isReady()) {
            listener.onActive();
        }
        // When the subscription is cancelled, the listener is removed, so the context no longer
        // holds the emitter.
        final e disposable = new e() {
            @Override
            public final void cancel() {
                observableContext.removeListener(listener);
            }
        };
        ((a) emitter).g(disposable);
    }
}
