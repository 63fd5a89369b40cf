package com.obsatro.mykonosapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsatro.gplay.navapp.nds.R;

import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.billing.manager.BillingManager;
import app.billing.manager.UnpaidBillingManager;
import app.billing.model.Subscription;
import app.context.ListItemHolder;
import app.lifecycle.AppLifecycleManager;
import app.lifecycle.LifecycleThread;
import app.maps.ui.AddRegionsController;
import app.maps.ui.MapUpdateScreen;
import app.maps.ui.NoWifiDownloadWarningScreen;
import app.navigation.fragments.ScreenNavigator;
import app.reporting.ScreenHost;
import app.screen.BaseScreenFragment;
import app.screens2.BatterySavingModeCheckDialogImpl;
import app.screens2.GuidedTourPanel;
import app.screens2.InfoSharingConsentScreen;
import app.screens2.MapScreen;
import app.screens2.PermissionRequestScreenImpl;
import app.screens2.WhatsNewScreenController;
import d.a.a.route.menu.MenuItem;
import d.a.a.task.state.AppLifecycleEvent;

/**
 * A registered subscriber's first start: the installation holds the app id that its registration
 * stored and its product config enables what's new, the app store holds an active subscription.
 * The welcome screen waits for the app store and goes on by itself (it has no button). The user
 * agrees to share information, turns on the permissions that the app asks for, adds the first map
 * region listed (no region is installed yet; the device has no Wi-Fi), skips the guided tour and
 * continues on what's new. The phone is a Samsung in power-saving mode, not charging: from the
 * battery-saving notice the user opens the battery settings and turns power saving off.
 */
public final class FirstStart {
    /** The screens that showed on the way, in order. */
    public static final List<Object> shown = new ArrayList<>();

    private FirstStart() {
    }

    /** Where SharedPrefsRouteCache keeps the app id that a registration stored. */
    public static void registered() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obsatro.gplay.navapp.cache", Context.MODE_PRIVATE)
                .edit().putString("LcmsRouteCacheToken", "app-7").commit();
        settings().edit().putBoolean("com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED", true).commit();
    }

    /** An installation updated from a version whose welcome flow it completed. */
    public static void updated() {
        settings().edit().putBoolean("com.obsatro.mobile.settings.MOBILE_WELCOME_FLOW_COMPLETED", true).commit();
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE);
    }

    /** Answers each start-up screen as the user does; returns the screen where the start ends or waits. */
    public static Object answer(final MykonosAppScreenActivity activity) throws InterruptedException {
        final MapScreen app = (MapScreen) activity.appContext;
        ((UnpaidBillingManager) app.getKitComponent().getKit(BillingManager.class)).subscriptions.add(new Subscription());
        final AppLifecycleManager lifecycle = app.navigationController;
        ShadowBuild.setManufacturer("samsung");
        final PowerManager power = activity.getSystemService(PowerManager.class);
        Shadows.shadowOf(power).setIsPowerSaveMode(true);
        final ResolveInfo batterySaver = new ResolveInfo();
        batterySaver.activityInfo = new ActivityInfo();
        batterySaver.activityInfo.packageName = "com.android.settings";
        batterySaver.activityInfo.name = "BatterySaverSettings";
        Shadows.shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS), batterySaver);
        shown.clear();
        ((ScreenNavigator) app.getSystemPort().getViewModel(ScreenHost.class)).fragmentManager.registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(final FragmentManager manager, final Fragment fragment) {
                        if (fragment instanceof BaseScreenFragment && fragment.getView() != null && fragment.getView().isShown()) {
                            shown.add(((BaseScreenFragment) fragment).controller.currentScreen);
                        }
                    }
                }, true);
        Object answered = null;
        Object screen = null;
        String hook = null;
        // Ten seconds with no new hook means the start waits for what no press here gives.
        for (int i = 0, still = 0; i < 1200 && still < 100; i++, still++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            screen = app.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
            if (lifecycle.currentPhase != AppLifecycleEvent.APPLICATION_START_UP) {
                break;
            }
            final String current = ((LifecycleThread) lifecycle.currentLifecycle).currentHookName;
            if (!current.equals(hook)) {
                hook = current;
                still = 0;
            }
            if (screen != answered && screen != null && i % 10 == 9) {
                answered = screen;
                shown.add(screen);
                final View decor = activity.getWindow().getDecorView();
                if (screen instanceof InfoSharingConsentScreen) {
                    if (!MapRegionsTest.press(decor.findViewById(R.id.mobile_informationsharingconsent_positivebutton))) {
                        answered = null;
                    }
                } else if (screen instanceof PermissionRequestScreenImpl) {
                    Shadows.shadowOf(activity.getApplication())
                            .grantPermissions(((PermissionRequestScreenImpl) screen).allNotGrantedPermissions);
                } else if (screen instanceof MapUpdateScreen) {
                    // Add maps once the screen shows its regions: until the map context is ready it
                    // shows its loading indicator over them.
                    final View loading = Steps.labelled(decor, activity.getString(R.string.navui_loading));
                    if ((loading != null && loading.isShown()) || !press(decor, R.id.navui_maps_directive_add_region)) {
                        answered = null;
                    }
                } else if (screen instanceof AddRegionsController) {
                    final ListView regions = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
                    if (regions.getCheckedItemCount() == 0 && regions.getCount() > 0) {
                        // Ticks the first region; a later pass downloads it.
                        MapRegionsTest.pressRow(regions, 0);
                        answered = null;
                    } else if (!press(decor, R.id.navui_maps_directive_download_maps)) {
                        answered = null;
                    }
                } else if (screen instanceof NoWifiDownloadWarningScreen) {
                    if (!MapRegionsTest.press(decor.findViewById(R.id.navui_notificationDialogNegativeButton))) {
                        answered = null;
                    }
                } else if (screen instanceof GuidedTourPanel) {
                    if (!MapRegionsTest.press(decor.findViewById(R.id.mobile_panelSkipButton))) {
                        answered = null;
                    }
                } else if (screen instanceof WhatsNewScreenController) {
                    if (!MapRegionsTest.press(decor.findViewById(R.id.mobile_panelButton))) {
                        answered = null;
                    }
                } else if (screen instanceof BatterySavingModeCheckDialogImpl) {
                    if (!MapRegionsTest.press(decor.findViewById(R.id.navui_notificationDialogPositiveButton))) {
                        answered = null;
                    } else {
                        Shadows.shadowOf(power).setIsPowerSaveMode(false);
                        activity.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
                    }
                }
            }
            Thread.sleep(100);
        }
        return screen;
    }

    /**
     * Presses a screen's directive: its button on the bar, or its item in the bar's overflow menu;
     * false while the screen does not show it yet, or shows it disabled.
     */
    static boolean press(final View decor, final int directive) {
        final ViewGroup bar = decor.findViewById(R.id.navui_bottomBarContainer);
        if (bar == null || bar.getChildCount() == 0) {
            return false;
        } else if (bar.findViewById(directive) != null) {
            return MapRegionsTest.press(bar.findViewById(directive));
        }
        // The overflow button comes first on the bar; it opens its menu unless the menu is open.
        final View open = Steps.shown(decor, R.id.navui_contextualMenuListSwitcher);
        if (open == null) {
            MapRegionsTest.press(bar.getChildAt(0));
            return false;
        }
        final ListView menu = (ListView) ((ViewGroup) open).getChildAt(0);
        for (int i = 0; i < menu.getCount(); i++) {
            final MenuItem item = (MenuItem) ((ListItemHolder) menu.getItemAtPosition(i)).getTag();
            if (item.getId() == directive) {
                // A finger's tap at the row's middle, through the window.
                return item.isEnabled() && MapRegionsTest.press(menu.getChildAt(i - menu.getFirstVisiblePosition()));
            }
        }
        return false;
    }
}
