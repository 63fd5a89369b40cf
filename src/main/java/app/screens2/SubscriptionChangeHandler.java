/*
 * Paywall counterpart of the purchase success consumer. On emission it stores the subscription
 * plan derived from the captured details in the default settings, and reports the subscription
 * start to the EventListener kit when one is available. It then clears the screen's network status
 * and tells the screen the purchase completed. The emitted value must be a Boolean for the cast to
 * succeed.
 */
package app.screens2;

import app.billing.model.SubscriptionDetails;
import app.event.EventListener;
import app.screen.NavUtils;
import app.settings.SubscriptionPlan;

import io.reactivex.functions.Consumer;

public final class SubscriptionChangeHandler implements Consumer {

    public final PaywallScreen2 screen;

    public final SubscriptionDetails subscription;

    public SubscriptionChangeHandler(final PaywallScreen2 screen, final SubscriptionDetails subscription) {
        this.screen = screen;
        this.subscription = subscription;
    }

    @Override
    public final void accept(final Object o) {
        final PaywallScreen2 paywallScreen = this.screen;
        final SubscriptionDetails details = this.subscription;
        final Boolean b = (Boolean)o;
        NavUtils.putEnumSetting(paywallScreen.host.getSystemPort().getDefaultSettings(), "com.obsatro.mobile.SUBSCRIPTION_TYPE", AppUtilsKt.getSubscriptionPlan(details), SubscriptionPlan.class);
        paywallScreen.host.getKitComponent().getKitAsync(EventListener.class).ifPresent(new SubscriptionStartedAnalyticsAction(paywallScreen, details));
        paywallScreen.networkStatus = null;
        paywallScreen.notifyPurchased();
    }
}
