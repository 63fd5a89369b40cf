/*
 * Bridges ObservableContext activity into an RxJava stream: onActive pushes true and onInactive
 * pushes false to the wrapped emitter, which is never completed here.
 */
package app.context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableEmitter;

public final class EmitterListener implements ObservableContext.ObservableContextListener {

    public final ObservableEmitter<Boolean> emitter;

    public EmitterListener(ObservableEmitter<Boolean> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onInactive() {
        emitter.onNext(Boolean.FALSE);
    }

    @Override
    public void onActive() {
        emitter.onNext(Boolean.TRUE);
    }
}
