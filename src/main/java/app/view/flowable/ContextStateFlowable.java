package app.view.flowable;

import app.context.ObservableContext;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits whether an observable context is usable: its current state on subscription, then true on
 * each onActive and false on each onInactive, until the subscriber disposes.
 */
public final class ContextStateFlowable<T extends ObservableContext> implements ObservableOnSubscribe<Boolean> {
    public final T context;

    public ContextStateFlowable(T context) {
        this.context = context;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        final ObservableContext.ObservableContextListener listener = new ObservableContext.ObservableContextListener() {
            @Override
            public void onActive() {
                emitter.onNext(true);
            }

            @Override
            public void onInactive() {
                emitter.onNext(false);
            }
        };
        context.addListener(listener);
        emitter.setCancellable(() -> context.removeListener(listener));
        emitter.onNext(context.isReady());
    }
}
