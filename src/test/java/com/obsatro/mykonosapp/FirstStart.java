package com.obsatro.mykonosapp;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.billing.manager.BillingManager;
import app.billing.manager.UnpaidBillingManager;
import app.billing.model.Subscription;
import app.lifecycle.AppLifecycleManager;
import app.lifecycle.LifecycleThread;
import app.reporting.ScreenHost;
import app.screens2.GuidedTourPanel;
import app.screens2.HomeScreen2;
import app.screens2.InfoSharingConsentScreen;
import app.screens2.MapScreen;
import app.screens2.PermissionRequestScreenImpl;
import d.a.a.task.state.AppLifecycleEvent;

/**
 * A registered subscriber's first start: the installation holds the app id that its registration
 * stored, the app store holds an active subscription, and the user agrees to share information,
 * turns on the permissions that the app asks for and skips the guided tour.
 */
final class FirstStart {
    private FirstStart() {
    }

    /** Where SharedPrefsRouteCache keeps the app id that a registration stored. */
    static void registered() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obsatro.gplay.navapp.cache", Context.MODE_PRIVATE)
                .edit().putString("LcmsRouteCacheToken", "app-7").commit();
    }

    /** Answers each start-up screen as the user does; returns the screen where the start ends or waits. */
    static Object answer(final MykonosAppScreenActivity activity) throws InterruptedException {
        final MapScreen app = (MapScreen) activity.appContext;
        ((UnpaidBillingManager) app.getKitComponent().getKit(BillingManager.class)).subscriptions.add(new Subscription());
        final AppLifecycleManager lifecycle = app.navigationController;
        Object answered = null;
        Object screen = null;
        String hook = null;
        // Ten seconds with no new hook means the start waits for what no press here gives.
        for (int i = 0, still = 0; i < 1200 && still < 100; i++, still++) {
            try {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            } catch (RuntimeException | LinkageError e) {
                // A job that fails on the main looper does not stop the start-up phase.
            }
            screen = app.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
            if (screen instanceof HomeScreen2 || lifecycle.currentPhase != AppLifecycleEvent.APPLICATION_START_UP) {
                break;
            }
            final String current = ((LifecycleThread) lifecycle.currentLifecycle).currentHookName;
            if (!current.equals(hook)) {
                hook = current;
                still = 0;
            }
            if (screen != answered && screen != null && i % 10 == 9) {
                answered = screen;
                final View decor = activity.getWindow().getDecorView();
                if (screen instanceof InfoSharingConsentScreen) {
                    decor.findViewById(R.id.mobile_informationsharingconsent_positivebutton).performClick();
                } else if (screen instanceof PermissionRequestScreenImpl) {
                    Shadows.shadowOf(activity.getApplication())
                            .grantPermissions(((PermissionRequestScreenImpl) screen).allNotGrantedPermissions);
                } else if (screen instanceof GuidedTourPanel) {
                    decor.findViewById(R.id.mobile_panelSkipButton).performClick();
                }
            }
            Thread.sleep(100);
        }
        return screen;
    }
}
