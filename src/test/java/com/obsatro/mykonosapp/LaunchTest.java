/*
 * Robolectric tests launch the launcher activity and follow the app's start-up: the application
 * and first screen come up, the engine's task context becomes active, first-start and update flows
 * pass their screens to the home screen, the home map keeps its default layers, a turned phone
 * gets the home screen back, and the screen factory builds screens by name. Tests that need the
 * start-up screens answered call FirstStart.registered before launching, then FirstStart.answer,
 * which returns the screen it stops on; showed searches FirstStart.shown, the screens seen on the
 * way. The After method ends the device services, so each test launches afresh.
 */
package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.WelcomeScreen;
import com.obsatro.navui.appkit.WhatsNewScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.lifecycle.AppLifecycleManager;
import app.map.marker.VisibilityMap;
import app.map.v2.MapLayerController;
import app.mapinfo.DelegatingMapService;
import app.mapview.TrafficFlowSource;
import app.reporting.ScreenHost;
import app.screens.MapScreenController;
import app.screens.ScreenFactory;
import app.screens2.BatterySavingModeCheckDialogImpl;
import app.screens2.GuidedTourPanel;
import app.screens2.HomeScreen2;
import app.screens2.InfoSharingConsentScreen;
import app.screens2.LocationPreviewScreen2;
import app.screens2.MapScreen;
import app.screens2.PermissionRequestScreenImpl;
import app.tasks.TaskContext;
import d.a.a.task.state.AppLifecycleEvent;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void launcherActivityShowsItsFirstScreen() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // The manifest names this activity the launcher.
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity.getApplication() instanceof MykonosApp);
        // The application is active once the launched activity is started and resumed.
        assertTrue(((MykonosApp) activity.getApplication()).isActive());
        assertTrue(activity.started && activity.resumed);
        final View decor = activity.getWindow().getDecorView();
        // The first screen is the helper's root view, set as the content view and shown.
        assertSame(decor, activity.lifecycleHelper.rootView.getRootView());
        assertTrue(activity.lifecycleHelper.rootView.isShown());
        // The channels that the services, downloads, reminders and update notices post to.
        assertEquals(5, activity.getSystemService(NotificationManager.class).getNotificationChannels().size());
    }

    @Test
    public void startupReachesTheEngineAndGoesPastTheTaskKitHook() throws InterruptedException {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // The lifeline runs the engine (its stand-in); the app connects to it, the engine publishes
        // its interfaces and the task context becomes active, which lets the task-kit hook pass.
        final MapScreen context = (MapScreen) activity.appContext;
        // The task kit is a DelegatingMapService; its base is the TaskContext whose active state
        // the test watches.
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) context.getTaskKit()).base;
        final AppLifecycleManager lifecycle = context.navigationController;
        // Both conditions are polled together, then asserted again, so the test fails if either
        // still does not hold when the wait ends.
        Steps.waitFor(() -> tasks.isActive() && Steps.isPast(lifecycle, "InitTaskKitFactory"));
        assertTrue(tasks.isActive());
        assertTrue(Steps.isPast(lifecycle, "InitTaskKitFactory"));
    }

    @Test
    public void firstStartGoesThroughTheStartUpScreensToTheHomeScreen() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final Object screen = FirstStart.answer(activity);
        assertTrue(screen instanceof HomeScreen2);
        // The returned screen must be the screen host's current screen, not just one shown
        // earlier.
        assertSame(screen, ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen());
        assertEquals(AppLifecycleEvent.APPLICATION_RUNNING, ((MapScreen) activity.appContext).navigationController.currentPhase);
        // The simple name is the assertion message, so a failure names the start-up screen that
        // never appeared.
        for (Class<?> type : Arrays.asList(WelcomeScreen.class, InfoSharingConsentScreen.class, PermissionRequestScreenImpl.class,
                GuidedTourPanel.class, BatterySavingModeCheckDialogImpl.class)) {
            assertTrue(type.getSimpleName(), showed(type));
        }
        // The default false means a key that was never stored fails the test.
        assertTrue(FirstStart.settings().getBoolean("com.obsatro.mobile.settings.MOBILE_WELCOME_FLOW_COMPLETED", false));
        // Enabled, what's new stays hidden: the finished welcome flow marks this version's notes seen.
        assertFalse(showed(WhatsNewScreen.class));
    }

    @Test
    public void anUpdateShowsWhatsNewOnTheWayToTheHomeScreen() throws InterruptedException {
        FirstStart.registered();
        // Called after registered and before the launch, so the launch takes the update path:
        // what's new shows, the welcome screen does not.
        FirstStart.updated();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        assertTrue(showed(WhatsNewScreen.class));
        assertFalse(showed(WelcomeScreen.class));
        // The stored version must equal the app's what's-new version resource; the default 0 makes
        // a missing key fail unless that resource is 0.
        assertEquals(activity.getResources().getInteger(R.integer.mobile_whats_new_version),
                FirstStart.settings().getInt("com.obsatro.mobile.settings.MOBILE_WHATS_NEW_COMPLETED_VERSION", 0));
    }

    @Test
    public void theHomeMapShowsBuildingsAndLandmarksWhileTheirSettingsWereNeverChanged() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreenController home = (MapScreenController) FirstStart.answer(activity);
        // Neither map setting was ever stored, so the home map keeps both layers on.
        final VisibilityMap layers = (VisibilityMap) ((MapLayerController) home.mapInteractionController.mapView
                .mapSession.getTrafficFlow()).getVisualState();
        // The map holds Boolean values; a layer with no entry would throw on unboxing instead of
        // failing the assertion.
        assertTrue(layers.enabledByType.get(TrafficFlowSource.LayerSettings.MapLayer.BUILDINGS));
        assertTrue(layers.enabledByType.get(TrafficFlowSource.LayerSettings.MapLayer.LANDMARKS));
    }

    @Test
    public void turningThePhoneOnTheHomeScreenShowsTheHomeScreenAgain() throws InterruptedException {
        FirstStart.registered();
        // The package's own launch intent builds the activity as the launcher would start it.
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Services are installed without launching, because this test builds the activity itself
        // to keep its controller for the configuration change.
        DeviceServices.install();
        // setup takes the activity through create, start, resume and visible.
        final ActivityController<MykonosAppScreenActivity> phone = Robolectric.buildActivity(MykonosAppScreenActivity.class, launch).setup();
        assertTrue(FirstStart.answer(phone.get()) instanceof HomeScreen2);
        // Turned on its side, the phone makes the activity again, which gets the saved screens
        // back; the device then shows its window.
        RuntimeEnvironment.setQualifiers("+land");
        // The configuration change recreates the activity, so phone.get afterwards returns the new
        // instance, not the one checked above.
        phone.configurationChange().visible();
        final MykonosAppScreenActivity turned = phone.get();
        final View decor = turned.getWindow().getDecorView();
        // Polls until the main menu button of the recreated window is shown, then asserts it
        // again.
        Steps.waitFor(() -> decor.findViewById(R.id.navui_mainMenu) != null && decor.findViewById(R.id.navui_mainMenu).isShown());
        assertTrue(decor.findViewById(R.id.navui_mainMenu) != null && decor.findViewById(R.id.navui_mainMenu).isShown());
        assertTrue(((MapScreen) turned.appContext).getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen() instanceof HomeScreen2);
    }

    /**
     * Returns true at the first shown screen that is an instance of the type, subclasses included;
     * an empty FirstStart.shown gives false.
     */
    private static boolean showed(final Class<?> type) {
        for (Object screen : FirstStart.shown) {
            if (type.isInstance(screen)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screensAreBuiltByTheirNames() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // The screen factory is taken from the launched app's context, so it holds the providers
        // the app registered.
        final ScreenFactory screens = ((MapScreen) activity.appContext).getFeatures();
        // The built-in provider answers after the extension lookups, with the "Mobile" prefix cut.
        assertTrue(screens.createScreen("HomeScreen") instanceof HomeScreen2);
        assertTrue(screens.createScreen("MobileHomeScreen") instanceof HomeScreen2);
        // A second screen name checks that the lookup builds types other than the home screen.
        assertTrue(screens.createScreen("LocationPreviewScreen") instanceof LocationPreviewScreen2);
    }
}
