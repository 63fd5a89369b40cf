package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.action2.ActionHost;
import app.mapinfo.DelegatingMapService;
import app.reporting.ScreenHost;
import app.screens2.MapScreen;
import app.tasks.TaskContext;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /** Starts the app and runs its start until the task context is active. */
    private static MapScreen start(final Activity activity) throws InterruptedException {
        final MapScreen app = (MapScreen) ((MykonosAppScreenActivity) activity).appContext;
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) app.getTaskKit()).base;
        for (int i = 0; i < 300 && !tasks.isActive(); i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
        return app;
    }

    private static void idle() {
        try {
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException | LinkageError e) {
            // The start stops before the home screen, which sets the root screen provider, so a
            // screen's start throws on the main looper once its view is built and shown.
        }
    }


    @Test
    public void mainMenuSettingsEntryShowsTheSettingsList() throws InterruptedException {
        final Activity activity = DeviceServices.launch();
        final MapScreen app = start(activity);
        // The main menu's settings entry (main_menu.xml) names the root of the settings tree.
        final ActionHost open = app.resolveItem(Uri.parse("action://LaunchScreen/SettingsScreen?setting=@id/navui_settings"));
        assertTrue(open.execute());
        idle();
        assertTrue(app.getNavigationHost().getViewModel(ScreenHost.class).getCurrentScreen() instanceof SettingsSearchScreen);
        final ViewGroup list = activity.findViewById(R.id.navui_settingsLinearView);
        assertTrue(list.isShown());
        // One row for each entry of the tree's root.
        assertEquals(app.getSettingManager().findScreenById(R.id.navui_settings).getSettings().size(),
                list.getChildCount());
    }

    @Test
    public void reportABugAsksForTheUsersAgreementInADialog() throws InterruptedException {
        final Activity activity = DeviceServices.launch();
        final MapScreen app = start(activity);
        final ActionHost report = app.resolveItem(Uri.parse("action://ShowReportABugPrivacyAgreement"));
        assertTrue(report.execute());
        idle();
        final TextView message = activity.findViewById(R.id.navui_notificationDialogMessage);
        assertTrue(message.isShown());
        assertEquals(activity.getString(R.string.navui_report_a_bug_privacy_agreement_dialog_message), message.getText().toString());
    }
}
