package com.obsatro.mykonosapp;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.reporting.ScreenHost;
import app.screens.MainMenuScreen2;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void theHomeScreensMainMenuButtonOpensTheMainMenu() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View button = activity.getWindow().getDecorView().findViewById(R.id.navui_mainMenu);
        assertTrue(button.isShown());
        button.performClick();
        ShadowLooper.idleMainLooper();
        // A main menu that finds none of its items closes itself at once.
        assertTrue(((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class)
                .getCurrentScreen() instanceof MainMenuScreen2);
    }
}
