/*
 * Runs when a purchase stream emits. It saves the subscription plan derived from the captured
 * SubscriptionDetails into the default settings, and reports a subscription start to the
 * EventListener kit if one is available. It then resets the screen's purchase status, shows the
 * purchase-successful text and refreshes the screen.
 */
package app.screens2;

import app.billing.model.SubscriptionDetails;
import app.event.EventListener;
import app.screen.NavUtils;
import app.settings.SubscriptionPlan;

import com.obsatro.gplay.navapp.nds.R;

import io.reactivex.functions.Consumer;

public final class PurchaseSuccessHandler implements Consumer {

    public final SubscriptionPurchaseScreenImpl screen;

    public final SubscriptionDetails subscription;

    public PurchaseSuccessHandler(final SubscriptionPurchaseScreenImpl screen, final SubscriptionDetails subscription) {
        this.screen = screen;
        this.subscription = subscription;
    }

    @Override
    public final void accept(final Object o) {
        final SubscriptionPurchaseScreenImpl purchaseScreen = this.screen;
        final SubscriptionDetails details = this.subscription;
        // The emitted value must be a Boolean, or this cast throws before any step runs.
        final Boolean b = (Boolean)o;
        NavUtils.putEnumSetting(purchaseScreen.host.getSystemPort().getDefaultSettings(), "com.obsatro.mobile.SUBSCRIPTION_TYPE", AppUtilsKt.getSubscriptionPlan(details), SubscriptionPlan.class);
        purchaseScreen.host.getKitComponent().getKitAsync(EventListener.class).ifPresent(new SubscriptionStartedAnalyticsAction(purchaseScreen, details));
        // Cleared before requestPurchase and refresh run, so both see no pending purchase status.
        purchaseScreen.purchaseStatus = null;
        purchaseScreen.requestPurchase(R.string.mobile_purchase_successful_notification_text);
        purchaseScreen.refresh();
    }
}
