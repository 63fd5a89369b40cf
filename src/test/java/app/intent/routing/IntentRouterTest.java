/*
 * Exercises IntentRouter on a launched app. Listeners on the router or the launch host add each
 * AppLaunchEvent to events, and the tests check which kind each intent produced. Two tests call
 * isAllowed and dispatch directly on a new router. The other two go through the activity: one
 * shares a text at cold start that ends in a planned route, the other hands a shared address to
 * the running activity through onNewIntent.
 */
package app.intent.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.FirstStart;
import com.obsatro.mykonosapp.MykonosApp;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;
import com.obsatro.mykonosapp.Steps;
import com.obsatro.welnenix.WelneNixPosition;
import com.obsatro.welnenix.WelneNixTrips;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;

import app.launch.AppLaunchEvent;
import app.launch.LaunchHost;
import app.mapinfo.DelegatingMapService;
import app.screens2.HomeScreen2;
import app.screens2.LegalNoticeScreenImpl;
import app.screens2.MapScreen;
import app.tasks.TaskContext;

@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /**
     * JUnit makes a new instance for each test method, so the list starts empty in every test;
     * route also clears it before each dispatch.
     */
    private final List<AppLaunchEvent> events = new ArrayList<>();

    private IntentRouter startedRouter() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final IntentRouter router = new IntentRouter((MapScreen) activity.appContext);
        router.addListener(events::add);
        return router;
    }

    /**
     * Requires that the router allows the intent and that one dispatch gives exactly one event,
     * which it returns.
     */
    private AppLaunchEvent route(IntentRouter router, Intent intent) {
        assertTrue(router.isAllowed(intent));
        events.clear();
        router.dispatch(intent);
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void eachKindOfIntentReachesItsParser() {
        final IntentRouter router = startedRouter();
        // A notification click, a launcher shortcut, a shared plain text and the launcher icon
        // must each map to their own event class.
        assertTrue(route(router, new Intent("com.obsatro.navui.mobileappkit.onboarding.reminder.NOTIFICATION_CLICKED"))
                instanceof AppLaunchEvent.AppLaunchedFromRestart);
        assertTrue(route(router, new Intent("com.obsatro.mobile.launchershortcuts.ACTION_HOME"))
                instanceof AppLaunchEvent.AppLaunchedFromLauncherShortcut);
        final Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Main Street 1, Amsterdam");
        assertTrue(route(router, shared) instanceof AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent);
        assertTrue(route(router, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
                instanceof AppLaunchEvent.AppLaunchedFromIcon);
    }

    @Test
    public void launcherParserOnlyTakesWhatTheOthersLeave() {
        // An action-less intent is a launcher start to LaunchParser, but a shop link comes first.
        final Intent shopLink = new Intent().setData(Uri.parse("https://vendor.example/upgradegoandroid?x=1"));
        assertEquals(new AppLaunchEvent.AppLaunchedFromUpgradeGoLink("x=1"), route(startedRouter(), shopLink));
    }

    @Test
    public void aTextSharedAtColdStartIsSearchedAndRoutedToOnceTheAppRuns() throws InterruptedException {
        FirstStart.registered();
        final MykonosApp app = (MykonosApp) RuntimeEnvironment.getApplication();
        // commit stores the feature flag at once, before the activity is built.
        app.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE).edit()
                .putBoolean("com.obsatro.navui.setting.feature.enable_navcl_trips_guidance", true).commit();
        final Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Old Windmill");
        // Another app's share finds the launcher activity by its intent filter and starts the app.
        final ResolveInfo target = app.getPackageManager().resolveActivity(shared, 0);
        assertEquals(MykonosAppScreenActivity.class.getName(), target.activityInfo.name);
        DeviceServices.install();
        // The listener is added before the activity is built, so the event from the cold-start
        // intent cannot be missed.
        app.getDefaultProfile().getSystemPort().getService(LaunchHost.class).addListener(events::add);
        // setup takes the activity through create, start and resume with the shared intent aimed
        // at the resolved component.
        final MykonosAppScreenActivity activity = Robolectric.buildActivity(MykonosAppScreenActivity.class,
                shared.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        // The start-up has not run: the intent waits in the launch host.
        assertTrue(events.isEmpty());
        // The device has a fix once the engine runs.
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) app.appKit.getTaskKit()).base;
        Steps.waitFor(tasks::isActive);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.0);
        fix.setLongitude(5.0);
        // The fix at 52.0, 5.0 is delivered, and the wait ends once WelneNixPosition has a latest
        // position; that point is the route start checked below.
        DeviceServices.fix(fix, () -> WelneNixPosition.latest() != null);
        // Once the app runs (the home screen is up), the router takes the text: its plan-route
        // action searches for it and plans a route from the position to the place found, which
        // brings the legal notice of a first route.
        assertTrue(FirstStart.answer(activity) instanceof LegalNoticeScreenImpl);
        Steps.waitFor(() -> WelneNixTrips.activeRoute != null);
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent);
        // The first point has the fix's latitude; the last, at 52.025 and 5.025, is 0.025 degrees
        // north and east of it, within 1e-6.
        final List<WelneNixTrips.Point> points = WelneNixTrips.activeRoute.points;
        assertEquals(52.0, points.get(0).latitude, 1e-6);
        assertEquals(52.025, points.get(points.size() - 1).latitude, 1e-6);
        assertEquals(5.025, points.get(points.size() - 1).longitude, 1e-6);
    }

    @Test
    public void anAddressSharedWithTheRunningAppReachesTheRouter() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        ((MapScreen) activity.appContext).getSystemPort().getService(LaunchHost.class).addListener(events::add);
        // Another app shares to the running app: its activity pauses, takes the new intent and resumes.
        final Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Main Street 1, Amsterdam");
        // Pause, new intent, then resume is the sequence of calls an activity gets when a new
        // intent reaches it while it runs.
        final Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(activity);
        device.callActivityOnNewIntent(activity, shared);
        device.callActivityOnResume(activity);
        // Idling lets work posted to the main looper by resume run before the events are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent);
    }
}
