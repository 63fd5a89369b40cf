package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.FirstStart;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.action2.ActionHost;
import app.reporting.ScreenHost;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /** Runs a registered subscriber's first start through its start-up screens to the home screen. */
    private static MapScreen start(final Activity activity) throws InterruptedException {
        assertTrue(FirstStart.answer((MykonosAppScreenActivity) activity) instanceof HomeScreen2);
        return (MapScreen) ((MykonosAppScreenActivity) activity).appContext;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void mainMenuSettingsEntryShowsTheSettingsList() throws InterruptedException {
        FirstStart.registered();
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
        FirstStart.registered();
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
