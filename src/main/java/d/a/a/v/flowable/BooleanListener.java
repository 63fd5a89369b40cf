package d.a.a.v.flowable;

import app.context.ObservableContext;

import io.reactivex.ObservableEmitter;

/**
 * Helper class which converts and forwards the {@link ObservableContext.ObservableContextListener} interface methods
 * to an {@link ObservableEmitter} of Boolean values.
 */
public final class BooleanListener implements ObservableContext.ObservableContextListener {

    /**
     * The mapped emitter.
     */
    public final ObservableEmitter emitter;


    public BooleanListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * The inactive state is sent as false and the active state as true; nothing is emitted until
     * the context calls one of these methods.
     */
    @Override
    public void onInactive() {
        emitter.onNext(Boolean.FALSE);
    }

    @Override
    public void onActive() {
        emitter.onNext(Boolean.TRUE);
    }
}
