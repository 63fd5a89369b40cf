package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ContentSelectionScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action2.ActionHost;
import app.contentselection.screen.DownloadVoiceController;
import app.reporting.ScreenHost;
import app.screens.MainMenuScreen2;
import app.screens.NavListItemType;
import app.screens.SettingsSearchScreen;
import app.screens2.ContentSelectionScreenImpl;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screens2.VoiceSelectionFragment;


@RunWith(RobolectricTestRunner.class)
public class VoiceSelectionTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void theVoiceSettingOpensTheVoiceSelectionAndItsDownloadAsksTheContentServer() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        waitFor(() -> MapRegionsTest.pressable(decor.findViewById(R.id.navui_mainMenu)));
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.navui_mainMenu)));
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        Steps.clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> screens.getCurrentScreen() instanceof SettingsSearchScreen);
        // The settings list's voice entry opens the voice selection.
        click(decor, activity.getString(R.string.navui_settings_voices_change));
        waitFor(() -> screens.getCurrentScreen() instanceof VoiceSelectionFragment);
        assertTrue(screens.getCurrentScreen() instanceof VoiceSelectionFragment);
        // No voice is installed on a first start: the list holds only its last row, which downloads voices.
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        assertEquals(1, list.getCount());
        assertTrue(((NavListItemType) list.getItemAtPosition(0)).tag instanceof ActionHost);
        waitFor(() -> MapRegionsTest.pressable(list.getChildAt(0)));
        assertTrue(MapRegionsTest.press(list.getChildAt(0)));
        waitFor(() -> screens.getCurrentScreen() instanceof ContentSelectionScreenImpl);
        final ContentSelectionScreenImpl download = (ContentSelectionScreenImpl) screens.getCurrentScreen();
        assertTrue(download.contentController instanceof DownloadVoiceController);
        assertEquals(ContentSelectionScreen.ContentFilter.RECOMMENDED, download.selectionFilter);
        // The voices to download come from the licence and content server, which this build cannot
        // reach: the list's load fails and the screen offers to try again.
        waitFor(() -> decor.findViewById(R.id.mobile_contentselection_error_button).isShown());
        assertTrue(decor.findViewById(R.id.mobile_contentselection_error_button).isShown());
        assertTrue(!decor.findViewById(R.id.mobile_contentListView).isShown());
        // The notice heads the screen with its text clear of the chrome's back button, as the
        // list's title does while it loads.
        final int[] back = new int[2];
        decor.findViewById(R.id.navui_chromeBackButton).getLocationInWindow(back);
        assertTrue(textStart(decor.findViewById(R.id.mobile_contentselection_error_message))
                >= back[0] + decor.findViewById(R.id.navui_chromeBackButton).getWidth());
    }

    /** Where the label's text starts in the window. */
    private static float textStart(final TextView label) {
        final int[] at = new int[2];
        label.getLocationInWindow(at);
        return at[0] + label.getTotalPaddingLeft() + label.getLayout().getLineLeft(0);
    }
}
