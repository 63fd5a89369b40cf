/*
 * Tests the settings reset dialog in Robolectric. Each test starts a registered first run and
 * launches the activity, then opens the main menu, then the settings list, then the reset dialog
 * through its entry's label. The screen host gives the current screen, and waitFor holds each step
 * until the expected screen is current. One test confirms the reset and checks that the whats-new
 * key leaves the stored settings. The other leaves the dialog by back and by cancel, and checks
 * that the settings list returns with the key kept.
 */
package com.obsatro.mykonosapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.clickOption;
import static com.obsatro.mykonosapp.Steps.waitFor;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reporting.ScreenHost;
import app.screens.MainMenuScreen2;
import app.screens.SettingsSearchScreen;
import app.screens2.AppResetDialogFragment;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screens2.WaitScreenImpl;

@RunWith(RobolectricTestRunner.class)
public class AppResetTest {
    @After
    public void endLaunch() throws InterruptedException {
        // Releases the launched app's running phase and joins its thread, so nothing posts into
        // the next test's main looper.
        DeviceServices.end();
    }

    @Test
    public void theSettingsResetEntryResetsTheAppsSettings() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // The first start must end on the home screen, because the next tap needs its main menu
        // button.
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        // The cast assumes the activity's app context is a MapScreen; its screen host tells which
        // screen is current.
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // Taps go through the decor view, so they reach whatever the current screen shows in the
        // window.
        final View decor = activity.getWindow().getDecorView();
        Steps.tap(decor, R.id.navui_mainMenu);
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> screens.getCurrentScreen() instanceof SettingsSearchScreen);
        // The settings list's reset entry opens the reset dialog by its name.
        click(decor, activity.getString(R.string.mobile_app_reset_warning_title));
        // The dialog is a screen of its own in the screen host, not just a view over the settings
        // list.
        waitFor(() -> screens.getCurrentScreen() instanceof AppResetDialogFragment);
        assertTrue(screens.getCurrentScreen() instanceof AppResetDialogFragment);
        // Confirm sits on the dialog's negative button; with its box unticked it asks for a base reset,
        // which runs behind the wait screen: the engine's settings go back to their factory defaults
        // and the app's settings are cleared.
        Steps.tap(decor, R.id.navui_notificationDialogNegativeButton);
        // The reset finishes after the tap, so the test waits for the key to leave the stored
        // settings rather than for a screen.
        waitFor(() -> !FirstStart.settings().contains("com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED"));
        // The wait screen is still current once the settings are cleared.
        assertTrue(screens.getCurrentScreen() instanceof WaitScreenImpl);
        assertFalse(FirstStart.settings().contains("com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED"));
    }

    @Test
    public void backAndCancelOnTheResetDialogReturnToTheSettingsList() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        Steps.tap(decor, R.id.navui_mainMenu);
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> screens.getCurrentScreen() instanceof SettingsSearchScreen);
        click(decor, activity.getString(R.string.mobile_app_reset_warning_title));
        waitFor(() -> screens.getCurrentScreen() instanceof AppResetDialogFragment);
        // The device's back key closes the dialog and its screen: the settings list is back.
        Steps.back(decor);
        // The condition also needs the list view shown, because the screen can be current before
        // its list is laid out.
        waitFor(() -> screens.getCurrentScreen() instanceof SettingsSearchScreen && Steps.shown(decor, R.id.navui_settingsLinearView) != null);
        assertTrue(screens.getCurrentScreen() instanceof SettingsSearchScreen);
        assertTrue(decor.findViewById(R.id.navui_settingsLinearView).isShown());
        // Back closed the dialog, so it is opened again to try cancel.
        click(decor, activity.getString(R.string.mobile_app_reset_warning_title));
        waitFor(() -> screens.getCurrentScreen() instanceof AppResetDialogFragment);
        // Cancel sits on the dialog's positive button: nothing is reset, the settings list is back.
        Steps.tap(decor, R.id.navui_notificationDialogPositiveButton);
        waitFor(() -> screens.getCurrentScreen() instanceof SettingsSearchScreen && Steps.shown(decor, R.id.navui_settingsLinearView) != null);
        assertTrue(screens.getCurrentScreen() instanceof SettingsSearchScreen);
        assertTrue(decor.findViewById(R.id.navui_settingsLinearView).isShown());
        // The key is still stored, so cancel reset nothing; the confirm test shows the same key
        // gone.
        assertTrue(FirstStart.settings().contains("com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED"));
    }
}
