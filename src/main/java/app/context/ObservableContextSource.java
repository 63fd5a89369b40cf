/*
 * RxJava source that turns an ObservableContext's activity into a stream of booleans. Each
 * subscription registers its own EmitterListener and removes it when the subscription is
 * cancelled.
 */
package app.context;

import io.reactivex.functions.Cancellable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class ObservableContextSource<T> implements ObservableOnSubscribe<Boolean> {

    public final ObservableContext observableContext;

    public ObservableContextSource(ObservableContext observableContext) {
        this.observableContext = observableContext;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        final ObservableContext.ObservableContextListener listener = new EmitterListener(emitter);
        observableContext.addListener(listener);
        // Emits true at once when the context is already ready, so a new subscriber starts from
        // the active state. An inactive context emits nothing until it becomes active.
        if (observableContext.isReady()) {
            listener.onActive();
        }
        final Cancellable disposable = new Cancellable() {
            @Override
            public final void cancel() {
                observableContext.removeListener(listener);
            }
        };
        emitter.setCancellable(disposable);
    }
}
