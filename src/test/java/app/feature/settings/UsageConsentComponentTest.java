/*
 * Launches the app through DeviceServices, answers the first start, and switches the usage-consent
 * setting on and off to check that the analytics context and its UserTypeSetting tracker follow
 * it. The main looper is idled after each change so the work the change triggers has run before
 * the asserts.
 */
package app.feature.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.FirstStart;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.analytics.core.AnalyticsContext;
import app.analytics.events.UserTypeSetting;
import app.screens2.MapScreen;
import app.settings.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class UsageConsentComponentTest {
    @After
    public void endLaunch() throws InterruptedException {
        // Runs after every test, whether it passes or fails, ending the launch started in the
        // test.
        DeviceServices.end();
    }

    @Test
    public void usageConsentStartsAndStopsTheAnalyticsTrackers() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        FirstStart.answer(activity);
        final MapScreen appContext = (MapScreen) activity.appContext;
        final AnalyticsContext analytics = appContext.getKitComponent().getKit(AnalyticsContext.class);
        UserTypeSetting tracker = null;
        // Keeps the last UserTypeSetting among the trackers; if there is none, tracker stays null
        // and the first tracker assert throws a NullPointerException.
        for (final Object each : analytics.trackers) {
            if (each instanceof UserTypeSetting) {
                tracker = (UserTypeSetting) each;
            }
        }
        final PreferenceStore settings = appContext.systemPort.getSettings("com.obsatro.navui.settings");
        final String consent = "com.obsatro.navui.setting.AppActivityUsageConsent";
        // Giving consent enables the analytics context, which becomes ready and starts its trackers.
        settings.putBoolean(consent, true);
        // Without idling, work the setting change posts to the main looper may not have run when
        // isReady is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(analytics.isReady());
        assertTrue(tracker.registered);

        // Withdrawing it disables the context and stops the trackers.
        settings.putBoolean(consent, false);
        ShadowLooper.idleMainLooper();
        assertFalse(analytics.isReady());
        assertFalse(tracker.registered);
    }
}
