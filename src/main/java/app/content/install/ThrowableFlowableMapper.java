/*
 * Wraps an error stream so each throwable goes through NetworkErrorHandler. Missing-internet
 * errors become a wait for the reconnected dialog reply, and all other errors stay errors. The
 * result has the shape of the handler function that RxJava's retryWhen takes.
 */
package app.content.install;

import java.util.Objects;

public final class ThrowableFlowableMapper<T, R> implements io.reactivex.functions.Function
{
    public final InitializeBackgroundInstallationHook hook;

    public ThrowableFlowableMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        io.reactivex.Flowable it = (io.reactivex.Flowable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        // flatMap means each reconnected reply becomes one item of the result, while an error from
        // the handler terminates it.
        io.reactivex.Flowable result = it.flatMap(new NetworkErrorHandler<>(initializeBackgroundInstallationHook));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "throwableFlowable\n      \u2026          }\n            }");
        return result;
    }
}
