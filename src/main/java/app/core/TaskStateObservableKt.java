/*
 * Turns a TaskContext's active state into an Observable of Booleans. Each subscriber first
 * receives the current isActive value, and then a fresh TaskStateListener is registered that emits
 * true on success and false on failure. For example, a context that starts inactive and then sees
 * onSuccess, onSuccess and onFailure yields false, true, false once repeats are dropped.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import kotlin.jvm.internal.Intrinsics;

public final class TaskStateObservableKt {
    public static final Observable<Boolean> observeTaskContextState(TaskContext $this$observeTaskContextState) {
        Intrinsics.checkNotNullParameter($this$observeTaskContextState, "$this$observeTaskContextState");
        ObservableOnSubscribe<Boolean> source = new ObservableOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(ObservableEmitter<Boolean> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                TaskStateListener listener = new TaskStateListener(emitter);
                Boolean isActive = $this$observeTaskContextState.isActive();
                // The current state goes out before the listener is added.
                emitter.onNext(isActive);
                $this$observeTaskContextState.addListener(listener);
                // Disposal removes this subscription's listener; without it, the listener would
                // stay registered on the context.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public final void cancel() {
                        $this$observeTaskContextState.removeListener(listener);
                    }
                });
            }
        };
        // Repeats are dropped and then the main-thread transformer applies, so subscription must
        // happen on the main thread.
        Observable<Boolean> observable = new io.reactivex.internal.operators.observable.ObservableCreate<>(source).distinctUntilChanged().compose(TaskTransformer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create<Boolea\u2026lySchedulersObservable())");
        return observable;
    }
}
