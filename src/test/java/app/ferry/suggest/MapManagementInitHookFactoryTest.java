/*
 * Launches the app and lets its start-up run until the InitTaskKitFactory hook is current, then
 * checks that the no-maps-check flag was cleared. It then runs a new InitMapManagementHook with
 * the download-on-startup setting off and checks that the hook leaves the flag set and lets the
 * task continue.
 */
package app.ferry.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.obsatro.mykonosapp.DeviceServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.lifecycle.LifecycleThread;
import app.screens2.MapScreen;
import app.settings.NavigationHost;
import d.a.a.task.state.TaskAction;

@RunWith(RobolectricTestRunner.class)
public class MapManagementInitHookFactoryTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    private static final String FLAG = "com.obsatro.navui.pubsub.map_management_no_maps_check";
    private static final String SETTING = "com.obsatro.mobile.setting.MOBILE_DOWNLOAD_MAP_ON_STARTUP_ENABLED";

    @Test
    public void noMapsCheckIsClearedOnlyWhenMapsDownloadOnStartup() throws InterruptedException {
        final MapScreen app = (MapScreen) DeviceServices.launch().appContext;
        // The app's own start-up runs the hook before the task kit's, with the setting at its default.
        final LifecycleThread phase = (LifecycleThread) app.navigationController.currentLifecycle;
        // Polls at most 100 times, idling the main looper and sleeping 100 ms each time, so it
        // gives up after about ten seconds and the assertion runs either way.
        for (int i = 0; i < 100 && !"InitTaskKitFactory".equals(phase.currentHookName); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        final NavigationHost host = app.getSystemPort();
        // With a default of true, the check passes only if a false value was actually stored.
        assertFalse(host.getGlobalSettings().getBoolean(FLAG, true));

        host.getSettings("com.obsatro.navui.settings").putBoolean(SETTING, false);
        host.getGlobalSettings().putBoolean(FLAG, true);
        final MapManagementInitHookFactory.InitMapManagementHook hook =
                (MapManagementInitHookFactory.InitMapManagementHook) new MapManagementInitHookFactory(app).getTask();
        hook.start();
        // The flag was set to true just before start and must still read true under a default of
        // false, so the hook did not clear it while downloads on start-up are off.
        assertTrue(host.getGlobalSettings().getBoolean(FLAG, false));
        assertEquals(TaskAction.CONTINUE, hook.getAction());
    }
}
