/*
 * Drives the launched app in Robolectric through FirstStart to the home screen, then hands the
 * running activity a view intent carrying the shop link and follows the screens reported by the
 * shared ScreenHost: the shop, then the paywall after See plans. Each step waits with
 * Steps.waitFor or Steps.runFrames until the model or views settle before asserting. It ends by
 * requiring that pressing Continue on a chosen plan stores no subscription type and leaves the
 * paywall current.
 */
package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavTomTomShopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reporting.ScreenHost;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screens2.PaywallScreen2;
import app.screens2.TomTomShopScreen2;
import app.settings.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @After
    public void endLaunch() throws InterruptedException {
        // JUnit runs this after each test, even a failed one, so DeviceServices.end is reached
        // whatever the outcome.
        DeviceServices.end();
    }

    @Test
    public void theShopLinkOpensTheShopAndSeePlansThePaywallWhosePurchaseLeavesTheAppUnpaid() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // The shop link, opened in the running app, opens the shop screen.
        final Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Pause, new intent, then resume is the order Android uses to deliver a new intent to an
        // already running activity, so the link reaches it as it would on a device.
        device.callActivityOnPause(activity);
        device.callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/upgradegoandroid")));
        device.callActivityOnResume(activity);
        // Waiting until IS_CONNECTING is FALSE, not just for the shop screen, makes the store
        // query finish before the visibility assertions; a null or TRUE value keeps the wait
        // going.
        Steps.waitFor(() -> screens.getCurrentScreen() instanceof TomTomShopScreen2
                && Boolean.FALSE.equals(((TomTomShopScreen2) screens.getCurrentScreen()).model3
                        .getBoolean(NavTomTomShopView.TomTomShopProperty.IS_CONNECTING)));
        // The app store's answer is in: no store, migrated or trial subscription to show.
        final TomTomShopScreen2 shop = (TomTomShopScreen2) screens.getCurrentScreen();
        assertEquals(Boolean.FALSE, shop.model3.getBoolean(NavTomTomShopView.TomTomShopProperty.TRY_AGAIN_VISIBILITY));
        assertEquals(Boolean.FALSE, shop.model3.getBoolean(NavTomTomShopView.TomTomShopProperty.STORE_SUBSCRIPTION_VISIBILITY));
        assertEquals(Boolean.FALSE, shop.model3.getBoolean(NavTomTomShopView.TomTomShopProperty.AVAILABLE_SUBS_LIST_VISIBILITY));
        // Its See plans opens the paywall, which lists the store's plans, the second chosen.
        final View decor = activity.getWindow().getDecorView();
        Steps.tap(decor, R.id.mobile_directive_shop_see_plans);
        // The wait also requires a null subscriptionsSource before the paywall is inspected.
        Steps.waitFor(() -> screens.getCurrentScreen() instanceof PaywallScreen2
                && ((PaywallScreen2) screens.getCurrentScreen()).subscriptionsSource == null);
        final PaywallScreen2 paywall = (PaywallScreen2) screens.getCurrentScreen();
        // Frames run until Continue is shown, and only then is the loading text checked hidden.
        Steps.runFrames(() -> decor.findViewById(R.id.mobile_subscriptionContinueButton).isShown());
        assertFalse(decor.findViewById(R.id.mobile_subscriptionLoadingText).isShown());
        assertEquals("\u20ac10.00", ((TextView) decor.findViewById(R.id.mobile_subscriptionPriceContainer2)
                .findViewById(R.id.mobile_subscriptionPriceLabel)).getText().toString());
        // The second plan starts activated, that is, preselected, with its label reading the euro
        // price.
        assertTrue(decor.findViewById(R.id.mobile_subscriptionPriceContainer2).isActivated());
        // The user chooses the first plan with a finger and presses Continue: nothing is bought.
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.mobile_subscriptionPriceContainer1)));
        // A press on the first container must move the activated state: the first becomes
        // activated and the second loses it, so one plan is chosen at a time.
        Steps.runFrames(() -> decor.findViewById(R.id.mobile_subscriptionPriceContainer1).isActivated());
        assertFalse(decor.findViewById(R.id.mobile_subscriptionPriceContainer2).isActivated());
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.mobile_subscriptionContinueButton)));
        // The store stand-in answers no purchase: it stays pending, no plan is stored as bought.
        final PreferenceStore settings = paywall.host.getSystemPort().getDefaultSettings();
        // Lets frames run while waiting for the key a bought plan would store; the next assertion
        // requires that key to stay absent.
        Steps.runFrames(() -> settings.containsKey("com.obsatro.mobile.SUBSCRIPTION_TYPE"));
        assertNotNull(paywall.networkStatus);
        assertFalse(settings.containsKey("com.obsatro.mobile.SUBSCRIPTION_TYPE"));
        // The same paywall instance must still be current after Continue.
        assertSame(paywall, screens.getCurrentScreen());
    }
}
