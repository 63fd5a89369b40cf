package app.subscription;

import app.billing.error.BillingException;

import o0.v.c.k;

/**
 * Sends BillingException to the manager and turns any other error into a failed completion.
 */
public final class SubscriptionErrorMapper<T, R> implements m0.a.g0.g {
    public final SubscriptionManager manager;

    @Override
    public Object h(Object o) {
        Throwable exception = (Throwable) o;
        k.e(exception, "exception");
        if (exception instanceof BillingException) {
            this.manager.handleSubscriptionException((BillingException) exception);
            throw null;
        }
        return new m0.a.h0.e.a.b(exception);
    }

    public SubscriptionErrorMapper(SubscriptionManager manager) {
        this.manager = manager;
    }
}
