/*
 * Handles an error delivered to an RxJava consumer: it first clears the presenter's network
 * status, then silently absorbs billing exceptions, while any other throwable is rethrown wrapped
 * in an unchecked exception.
 */
package app.screens2;

import java.util.Objects;

import app.billing.error.BillingException;

/**
 * Consumes error.
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer {

    public final PaywallScreen2 presenter;

    public ErrorConsumer(PaywallScreen2 paywallScreenImpl) {
        presenter = paywallScreenImpl;
    }

    @Override
    public final void accept(Object obj) {
        PaywallScreen2 presenter = this.presenter;
        Throwable it = (Throwable) obj;
        // Cleared before the type check, so the status is reset even when the error is rethrown
        // below.
        presenter.networkStatus = null;
        if (it instanceof BillingException) {
            Objects.requireNonNull((BillingException) it);
        } else {
            throw new RuntimeException(it);
        }
    }
}
