package app.context;

import m0.a.h0.e.e.h.a;
import m0.a.r;

/**
 * Forwards context activity changes to an emitter as TRUE or FALSE.
 */
public final class EmitterListener implements ObservableContext.ObservableContextListener {

    public final r<Boolean> emitter;

    public EmitterListener(r<Boolean> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onInactive() {
        ((a)emitter).n(Boolean.FALSE);
    }

    @Override
    public void onActive() {
        ((a)emitter).n(Boolean.TRUE);
    }
}
