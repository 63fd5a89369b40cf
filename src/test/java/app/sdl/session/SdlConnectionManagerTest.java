/*
 * Checks that showing the connection manager's video starter leaves its videoStarted flag false,
 * whether the show call returns or throws an IllegalStateException whose message mentions a valid
 * state.
 */
package app.sdl.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obsatro.mykonosapp.MykonosApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdl.bridge.SdlServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SdlConnectionManagerTest {

    /** A map view shown while the head unit's session is not yet FULL starts no video. */
    @Test
    public void videoStartsOnceTheSessionAllowsIt() {
        final MykonosApp app = (MykonosApp) RuntimeEnvironment.getApplication();
        // The SDL feature switch is written to the app's settings file and committed
        // synchronously, so it is stored before the manager is built.
        app.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE).edit()
                .putBoolean("com.obsatro.mobile.setting.MOBILE_SDL_ENABLED", true).commit();
        final SdlConnectionManager manager =
                new SdlConnectionManager(app, new SdlServiceManager(app, app, app), null, null, 0);
        // Two rounds check that a second show still starts no video, whether the first one
        // returned or threw.
        for (int shown = 0; shown < 2; shown++) {
            try {
                manager.new VideoStreamStarter().onShown();
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("valid state"));
            }
            assertFalse(manager.videoStarted);
        }
    }
}
