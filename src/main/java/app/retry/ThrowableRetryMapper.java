package app.retry;

import app.settings.ConnectivityKt;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import m0.a.h0.e.b.e;
import m0.a.h0.e.b.h;

public final class ThrowableRetryMapper<T, R> implements Function {
    public ThrowableRetryMapper(SystemErrorRetry owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        // Errors the filter accepts wait for connectivity to be reported as true before retrying.
        // All other errors end the retry stream with that error.
        Throwable throwable = (Throwable) o;
        Flowable result;
        if (this.owner.throwableFilter.invoke(throwable)) {
            Observable connectivity = ConnectivityKt.observeNetworkConnectivity(this.owner.systemObservableProvider);
            e filtered;
            BooleanPredicate predicate = BooleanPredicate.INSTANCE;
            // The connectivity stream is filtered to true values, so the retry fires on each
            // emission that reports a connection.
            filtered = new e(new h(new m0.a.h0.e.b.g(connectivity)), predicate);
            result = filtered;
        } else {
            io.reactivex.internal.functions.Functions.h errorSupplier;
            int bufferSize = Flowable.BUFFER_SIZE;
            errorSupplier = new io.reactivex.internal.functions.Functions.h(throwable);
            m0.a.h0.e.b.d_2 error = new m0.a.h0.e.b.d_2(errorSupplier);
            result = error;
        }

        return result;
    }

    public final SystemErrorRetry owner;
}
