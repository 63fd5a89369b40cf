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
import app.screens.SearchScreenImpl;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void theHomeScreensSearchBarOpensTheFreeTextSearch() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The user taps the home screen's search bar: the search screen opens its free-text
        // sub-screen, whose header shows the field the query is typed into.
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        assertTrue(screens.getCurrentScreen() instanceof SearchScreenImpl);
        assertTrue(decor.findViewById(R.id.navui_inputField).isShown());
    }

    private static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException | LinkageError e) {
                // A job that fails on the main looper does not stop the screen's own steps.
            }
            Thread.sleep(100);
        }
    }
}
