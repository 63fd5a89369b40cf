/*
 * A consumer that takes a SubscriptionCatalog, stores it on the shop screen, refreshes the
 * directives and rewrites the shop view model in several passes. The passes are, in order: reset
 * the connecting and retry state, the store subscription block, any pending purchase, the LCMS
 * block, the trial block, the available-subscriptions list and the extra messages. Each pass calls
 * the screen's finder methods again instead of reusing earlier results.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTomTomShopView;

import app.billing.model.Subscription;
import app.billing.model.SubscriptionDetails;
import app.context.FlowType;
import d.a.a.q0.functional.Lists;
import app.screen.NavUtils;
import app.subscription.SubscriptionCatalog;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ShopStateUpdater implements Consumer<SubscriptionCatalog> {
    public final TomTomShopScreen2 screen;

    public ShopStateUpdater(TomTomShopScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(SubscriptionCatalog catalog) {
        TomTomShopScreen2 screen = this.screen;
        // Stored first, because updateDirectives and every finder call below read
        // screen.subscriptions.
        screen.subscriptions = catalog;
        screen.updateDirectives();
        Model<NavTomTomShopView.TomTomShopProperty> model = screen.model3;
        // Hides connecting and try-again and shows three blocks by default. The passes below
        // overwrite the store, LCMS and extra-message flags with their real values.
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.IS_CONNECTING, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_VISIBILITY, false);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY, true);
        model.putBoolean(NavTomTomShopView.TomTomShopProperty.EXTRA_MESSAGE_VISIBILITY, true);

        boolean hasLcmsSubscription = screen.findLcmsSubscription() != null;
        Subscription storeSubscription = screen.subscriptions.getFirstSubscription();
        // The store block is shown only when a store subscription and an LCMS subscription both
        // exist. Its name, status and price texts are still filled whenever a store subscription
        // exists.
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY,
                storeSubscription != null && hasLcmsSubscription);
        if (storeSubscription != null) {
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_NAME_TEXT,
                    new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
            screen.model3.putStringResource(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_STATUS_TEXT,
                    R.string.mobile_subscription_active_title);
            // Keeps only the catalog details that ItemPredicate accepts for this subscription. The
            // first match's price is shown; with no match the price text keeps whatever the model
            // already held.
            List products = Lists.filter(screen.subscriptions.details,
                    new ItemPredicate(screen, storeSubscription));
            if (products.size() > 0) {
                screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_PRICE_TEXT,
                        new StaticStringDescriptor(((SubscriptionDetails) products.get(0)).price));
            }
        }

        // The settings flow is launched only for a new purchase that has a non-empty purchase
        // token. The pending state is cleared in every case once a pending purchase is seen.
        if (screen.hasPendingPurchase()) {
            SubscriptionCatalog current = screen.subscriptions;
            if (current.isNewPurchase && !NavUtils.isNullOrEmptyText(current.purchaseToken)) {
                screen.launchSettingsFlow(FlowType.SETTINGS_FLOW, false);
            }
            screen.clearPendingState();
        }

        Subscription lcmsSubscription = screen.findLcmsSubscription();
        // Replaces the default true with whether an LCMS subscription exists.
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_VISIBILITY, lcmsSubscription != null);
        if (lcmsSubscription != null) {
            screen.model3.putStringResource(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_NAME_TEXT,
                    R.string.mobile_subscription_unlimited_label);
            screen.model3.putStringResource(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_MIGRATED_FROM_TEXT,
                    R.string.mobile_subscription_migrated_text);
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTION_ACTIVE_UNTIL_TEXT,
                    screen.formatExpiryLabel(R.string.mobile_subscription_active_until_text, null));
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_TEXT,
                    new ResourceStringDescriptor(R.string.mobile_subscription_about_to_end_text));
        }

        Subscription trialSubscription = screen.findTrialSubscription();
        // The trial block is shown exactly when a trial subscription is found. Its texts are
        // written only in that case.
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTION_VISIBILITY, trialSubscription != null);
        if (trialSubscription != null) {
            screen.model3.putStringResource(NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTION_NAME_TEXT,
                    R.string.mobile_shop_trial_subscription_title);
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTION_ACTIVE_UNTIL_TEXT,
                    screen.formatExpiryLabel(R.string.mobile_shop_trial_subscription_ends_text, null));
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_TEXT,
                    new ResourceStringDescriptor(R.string.mobile_shop_trial_subscription_about_to_end_text));
        }

        boolean lcmsPresent = screen.findLcmsSubscription() != null;
        boolean storePresent = screen.subscriptions.getFirstSubscription() != null;
        // The list of subscriptions to buy appears only when there is a store subscription and no
        // LCMS subscription. Every other combination hides it.
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_VISIBILITY, storePresent && !lcmsPresent);

        Subscription currentLcms = screen.findLcmsSubscription();
        Subscription currentTrial = screen.findTrialSubscription();
        boolean hasStore = screen.subscriptions.getFirstSubscription() != null;
        boolean hasTrial = currentTrial != null;
        boolean hasLcms = currentLcms != null;
        // Always false when there is no LCMS subscription. isTrialBannerShown is called with null
        // here and again in the trial branch.
        boolean lcmsAboutToEnd = hasLcms && TomTomShopScreen2.isTrialBannerShown(null);
        // Both about-to-end banners start hidden, and at most one of the branches below turns one
        // of them on.
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY, false);
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY, false);

        ResourceStringDescriptor extraMessage = null;
        ThemeStringDescriptor secondMessage = null;
        // The branches are checked in priority order: store, then LCMS, then trial. Example: with
        // a store and a trial subscription and no pending activation, no message is set and the
        // trial banner stays hidden, even if isTrialBannerShown would return true.
        if (hasStore) {
            // Only a store subscription whose activation is pending produces two messages: the
            // activation-time text and a theme-resolved auto-renew text.
            if (screen.subscriptions.isActivationPending()) {
                extraMessage = new ResourceStringDescriptor(R.string.mobile_subscription_activation_time_message);
                secondMessage = new ThemeStringDescriptor(R.attr.mobile_subscriptionWillRenewAutomaticallyText);
            }
        } else if (hasLcms) {
            if (lcmsAboutToEnd) {
                screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.LCMS_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY, true);
                // The renew text is built as a descriptor that takes the app-name descriptor as
                // its argument. The trial branch builds the same message.
                extraMessage = new ResourceStringDescriptor(R.string.mobile_subscription_renew_subscription_text,
                        new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_navigation));
            }
        } else if (hasTrial && TomTomShopScreen2.isTrialBannerShown(null)) {
            screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.TRIAL_SUBSCRIPTIONS_IS_ABOUT_TO_END_VISIBILITY, true);
            extraMessage = new ResourceStringDescriptor(R.string.mobile_subscription_renew_subscription_text,
                    new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_navigation));
        }

        // Text is written only when a message exists. Otherwise the earlier text stays in the
        // model and the visibility flag below hides it. The second message follows the same rule.
        if (extraMessage != null) {
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.EXTRA_MESSAGE_TEXT, extraMessage);
        }
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.EXTRA_MESSAGE_VISIBILITY, extraMessage != null);
        if (secondMessage != null) {
            screen.model3.putStringDescriptor(NavTomTomShopView.TomTomShopProperty.EXTRA_SECOND_MESSAGE_TEXT, secondMessage);
        }
        screen.model3.putBoolean(NavTomTomShopView.TomTomShopProperty.EXTRA_SECOND_MESSAGE_VISIBILITY, secondMessage != null);
    }
}
