/*
 * Turns an ObservableContext's active state into an RxJava observable. Each subscription registers
 * its own BooleanListener, which emits true on onActive and false on onInactive to that
 * subscriber's emitter. The cancellable removes that same listener.
 */
package d.a.a.v.flowable;

import app.context.ObservableContext;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * An observable source based on the active state of a {@link ObservableContext}.
 */
public final class ContextStateSource<T> implements ObservableOnSubscribe<Boolean> {

    /**
     * The underlying {@link ObservableContext}.
     */
    public final ObservableContext source;


    public ContextStateSource(ObservableContext source) {
        this.source = source;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        final BooleanListener listener = new BooleanListener(emitter);
        source.addListener(listener);
        Cancellable cancellable = new Cancellable() {

            @Override
            public final void cancel() {
                ContextStateSource.this.source.removeListener(listener);
            }
        };
        // Without this, the listener would stay registered after disposal and keep emitting.
        emitter.setCancellable(cancellable);
    }
}
