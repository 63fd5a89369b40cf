package app.intent.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.FirstStart;
import com.obsatro.mykonosapp.MykonosApp;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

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
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    private final List<AppLaunchEvent> events = new ArrayList<>();

    private IntentRouter startedRouter() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final IntentRouter router = new IntentRouter((MapScreen) activity.appContext);
        router.addListener(events::add);
        return router;
    }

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
    public void sharedTextReachesItsParserThroughTheLauncherFilter() {
        final MykonosApp app = (MykonosApp) RuntimeEnvironment.getApplication();
        final Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Main Street 1, Amsterdam");
        // Another app's share finds the launcher activity by its intent filter.
        final ResolveInfo target = app.getPackageManager().resolveActivity(shared, 0);
        assertEquals(MykonosAppScreenActivity.class.getName(), target.activityInfo.name);
        DeviceServices.install();
        app.getDefaultProfile().getSystemPort().getService(LaunchHost.class).addListener(events::add);
        Robolectric.buildActivity(MykonosAppScreenActivity.class,
                shared.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent);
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
        final Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(activity);
        device.callActivityOnNewIntent(activity, shared);
        device.callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent);
    }
}
