/*
 * Starts a subscription purchase for the plan the paywall has selected, or opens a no-internet
 * screen when there is no active network.
 */
package app.screens2;

import android.app.Activity;
import android.view.View;

import com.obsatro.navui.appkit.NoInternetAutoDismissScreen;

import app.billing.model.SubscriptionDetails;
import app.text.ClickListener;

public final class PurchaseClickListener implements ClickListener {
  public final PaywallScreen2 owner;

  public PurchaseClickListener(PaywallScreen2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    PaywallScreen2 paywallScreen = owner;
    if (!paywallScreen.isNetworkActive()) {
      paywallScreen.launchScreen(NoInternetAutoDismissScreen.class.getSimpleName());
      return;
    }

    // While networkStatus is set, a purchase is already running, so repeated taps start nothing
    // new.
    if (paywallScreen.networkStatus == null) {
      SubscriptionDetails selection =
          paywallScreen.subscriptionsState.getValue().get(paywallScreen.selectedPlanIndex);

      paywallScreen.networkStatus = paywallScreen.subscriptionContext
          .initiateSubscription((Activity) paywallScreen.getViewContext(), selection);
      // The subscription is kept in the paywall's disposables; results go to
      // SubscriptionChangeHandler and errors go to ErrorConsumer.
      paywallScreen.disposables
          .add(paywallScreen.networkStatus.subscribe(new SubscriptionChangeHandler(paywallScreen, selection),
              new ErrorConsumer(paywallScreen)));
    }
  }
}
