package app.logging;

import static org.junit.Assert.assertTrue;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.screens2.MapScreen;
import app.tasks2.ScheduledTask;

@RunWith(RobolectricTestRunner.class)
public class LoggingFeatureControllerTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void reportingABugTurnsOnTheEngineLogs() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final LoggingFeatureController logging = (LoggingFeatureController) ((MapScreen) activity.appContext)
                .getTheme().getKitAsync(ScheduledTask.class).get();
        logging.settings.putBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED", true);
        // The settings' listeners run on the main thread: at once when this thread commits the
        // change, from the main looper when the start's own thread, writing the same settings
        // through the same editor just then, commits it.
        ShadowLooper.idleMainLooper();
        // Bug reporting turns the engine's logs on, which writes the engine's log configuration.
        assertTrue(logging.settings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_WELNENIX_LOGS_ENABLED", false));
        assertTrue(new File(logging.logsConfig.welnenixLogConfigPath, "logcfg.cfg").isFile());
    }
}
