/*
 * Handles the shop screen's menu choices by resource id. Manage launches the subscription purchase
 * flow through RxJava and ties it to the shop screen's disposables. Change opens the purchase
 * screen with the subscription list. See plans routes to the trial or subscription forfeit screen,
 * or else to the startup settings flow. Any other id is ignored.
 */
package app.screens2;

import android.app.Activity;
import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SubscriptionForfeitScreen;
import com.obsatro.navui.appkit.SubscriptionPurchaseScreen;
import com.obsatro.navui.appkit.TrialForfeitScreen;

import java.util.ArrayList;
import java.util.Objects;

import app.billing.model.Subscription;
import app.context.FlowType;
import app.text.IntValueListener;
import app.subscription.SubscriptionCatalog;
import app.subscription.SubscriptionErrorMapper;
import app.subscription.SubscriptionManager;
import app.screen.NavUtils;

public final class ShopMenuListener implements IntValueListener {
    public final TomTomShopScreen2 shopScreen;

    public ShopMenuListener(TomTomShopScreen2 tomTomShopScreenImpl) {
        shopScreen = tomTomShopScreenImpl;
    }

    @Override
    public final void onIntValue(int n) {
        if (n == R.id.mobile_directive_shop_manage) {
            SubscriptionManager subscriptionManager = shopScreen.subscriptionErrorHandler;
            Activity activity = (Activity) shopScreen.getViewContext();
            // Fails with NullPointerException before launchPurchase when the shop screen holds no
            // subscription manager.
            Objects.requireNonNull(subscriptionManager);
            io.reactivex.Completable management = subscriptionManager.subscriptionContext.launchPurchase(activity);
            SubscriptionErrorMapper mapper = new SubscriptionErrorMapper<>(subscriptionManager);
            NoOpRunnable completeAction = NoOpRunnable.INSTANCE;
            FailScreenErrorHandler federationFailHandler = new FailScreenErrorHandler(shopScreen);
            // Errors are first mapped by the error mapper; what remains goes to the fail screen.
            io.reactivex.disposables.Disposable rColl = management.onErrorResumeNext(mapper).subscribe(completeAction, federationFailHandler);
            // Adding the subscription to the shop screen's disposables ties the purchase flow's
            // lifetime to that screen.
            shopScreen.disposables.add(rColl);
        } else {
            if (n == R.id.mobile_directive_shop_change) {
                SubscriptionCatalog subscriptions = shopScreen.subscriptions;
                Intent intent = new Intent(SubscriptionPurchaseScreen.class.getSimpleName());
                // The purchase screen receives a fresh list copied from the catalog's details.
                intent.putParcelableArrayListExtra("subscriptions_list_argument", new ArrayList<>(subscriptions.details));
                if (subscriptions.getFirstSubscription() != null) {
                    // The current-subscription extra is added only when the catalog has a first
                    // subscription.
                    intent.putExtra("current_subscription_argument", new SubscriptionPurchaseScreen.PurchaseParcel(null, false));
                }
                intent.putExtra("navui-appscreen-custom-animation", TomTomShopScreen2.ZERO_PADDING);
                shopScreen.forward(intent);
            } else if (n == R.id.mobile_directive_shop_see_plans) {
                Subscription trialSubscription = shopScreen.findTrialSubscription();
                Subscription lcmsSubscription = shopScreen.findLcmsSubscription();
                // The trial subscription is checked before the LCMS one, so when both exist the
                // trial forfeit screen wins. Either screen receives the shop screen's messenger.
                if (trialSubscription != null && !TomTomShopScreen2.isTrialBannerShown(null)) {
                    Intent trialWrapper = new Intent(TrialForfeitScreen.class.getSimpleName());
                    trialWrapper.putExtra("MESSENGER", shopScreen.messenger);
                    shopScreen.forward(trialWrapper);
                } else if (lcmsSubscription != null && !TomTomShopScreen2.isTrialBannerShown(null)) {
                    Intent foBalWrapper = new Intent(SubscriptionForfeitScreen.class.getSimpleName());
                    foBalWrapper.putExtra("MESSENGER", shopScreen.messenger);
                    shopScreen.forward(foBalWrapper);
                } else {
                    shopScreen.launchSettingsFlow(FlowType.STARTUP_FLOW, true);
                }
            }
        }
    }
}
