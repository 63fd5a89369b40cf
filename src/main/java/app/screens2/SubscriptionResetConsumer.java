/*
 * An Rx consumer that ignores the emitted value and sets the paywall screen's subscriptionsSource
 * to null on each emission.
 */
package app.screens2;

public final class SubscriptionResetConsumer implements io.reactivex.functions.Consumer {
    public final PaywallScreen2 screen;

    public SubscriptionResetConsumer(PaywallScreen2 paywallScreen2) {
        this.screen = paywallScreen2;
    }

    @Override
    public final void accept(Object o) {
        this.screen.subscriptionsSource = null;
    }
}
