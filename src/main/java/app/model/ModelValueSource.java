/*
 * Turns changes of one model attribute into an RxJava stream. Each subscriber gets its own change
 * listener, which emits the attribute's current object value, and disposing the subscription
 * removes that listener.
 */
package app.model;

import com.obsatro.navui.core.Model;

import io.reactivex.functions.Cancellable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class ModelValueSource<T> implements ObservableOnSubscribe<Object> {
    public final Enum key;
    public final Model model;

    public ModelValueSource(Model model, Enum key) {
        this.model = model;
        this.key = key;
    }

    @Override // m0.a.s
    public final void subscribe(ObservableEmitter<Object> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        Model.Listener listener = new Model.Listener() {
            @Override
            public final void onChanged() {
                Object value = ModelValueSource.this.model.getObject(ModelValueSource.this.key);
                // Null values are skipped because RxJava does not allow null items in onNext.
                if (value != null) {
                    ((io.reactivex.ObservableEmitter) emitter).onNext(value);
                }
            }
        };
        this.model.addModelChangedListener(this.key, listener);
        ((io.reactivex.ObservableEmitter) emitter).setCancellable(new Cancellable() {
            @Override // m0.a.g0.e
            public final void cancel() {
                ModelValueSource.this.model.removeModelChangedListener(ModelValueSource.this.key, listener);
            }
        });
    }
}
