/*
 * Handles errors from a purchase stream on SubscriptionPurchaseScreenImpl. It clears the screen's
 * purchase status and always ends by throwing; any error that is not a BillingException goes out
 * wrapped in a RuntimeException.
 */
package app.screens2;

import app.billing.error.BillingException;

public final class ErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final SubscriptionPurchaseScreenImpl screen;

    public ErrorConsumer2(SubscriptionPurchaseScreenImpl subscriptionPurchaseScreenImpl) {
        this.screen = subscriptionPurchaseScreenImpl;
    }

    @Override
    public final void accept(Object obj) {
        SubscriptionPurchaseScreenImpl subscriptionPurchaseScreenImpl = this.screen;
        Throwable th = (Throwable) obj;
        // The status is cleared before either throw, so it is reset whichever branch runs.
        subscriptionPurchaseScreenImpl.purchaseStatus = null;
        if (th instanceof BillingException) {
            throw null;
        }
        throw new RuntimeException(th);
    }
}
