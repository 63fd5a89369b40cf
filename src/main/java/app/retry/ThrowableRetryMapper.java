/*
 * Turns one error from the retry stream into a retry signal. It accepts errors that pass the
 * owner's filter and rethrows all others. For an accepted error, it emits once when connectivity
 * reports a connection and then completes.
 */
package app.retry;

import app.settings.ConnectivityKt;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class ThrowableRetryMapper<T, R> implements Function {
    public ThrowableRetryMapper(SystemErrorRetry owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Flowable result;
        // If connectivity is already up when the stream subscribes, that first true value triggers
        // the retry at once. Whether it does depends on what the connectivity stream emits first.
        if (this.owner.throwableFilter.invoke(throwable)) {
            Observable connectivity = ConnectivityKt.observeNetworkConnectivity(this.owner.systemObservableProvider);
            Flowable filtered;
            BooleanPredicate predicate = BooleanPredicate.INSTANCE;
            // The connectivity stream is filtered to true values, so the retry fires once on the
            // first emission that reports a connection.
            filtered = connectivity.toFlowable(io.reactivex.BackpressureStrategy.LATEST).filter(predicate).take(1);
            result = filtered;
        } else {
            // Errors the filter rejects are emitted as errors, which ends the retrying and sends
            // the original error downstream.
            result = Flowable.error(throwable);
        }

        return result;
    }

    public final SystemErrorRetry owner;
}
