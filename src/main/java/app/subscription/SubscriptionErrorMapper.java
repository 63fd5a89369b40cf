/*
 * RxJava error mapper for Completable chains. A throwable that is not a BillingException is passed
 * on unchanged as Completable.error, while a BillingException is handed to the manager's
 * handleSubscriptionException.
 */
package app.subscription;

import app.billing.error.BillingException;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionErrorMapper<T, R> implements io.reactivex.functions.Function {
    public final SubscriptionManager manager;

    @Override
    public Object apply(Object o) {
        Throwable exception = (Throwable) o;
        // A null input throws before either branch is reached.
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (exception instanceof BillingException) {
            this.manager.handleSubscriptionException((BillingException) exception);
            throw null;
        }
        return io.reactivex.Completable.error(exception);
    }

    public SubscriptionErrorMapper(SubscriptionManager manager) {
        this.manager = manager;
    }
}
