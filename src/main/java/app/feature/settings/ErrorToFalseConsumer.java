/*
 * Error handler for an async kit lookup. Whatever Throwable arrives, it emits false on the emitter
 * instead of an error, so the stream goes on.
 */
package app.feature.settings;

import app.data.ValueConsumer;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class ErrorToFalseConsumer implements ValueConsumer {
    public final io.reactivex.ObservableEmitter emitter;

    @Override
    public final void accept(Object ex) {
        Throwable ex2 = (Throwable) ex;
        emitter.onNext(Boolean.FALSE);
    }

    public ErrorToFalseConsumer(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
