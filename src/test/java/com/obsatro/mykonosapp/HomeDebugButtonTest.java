/*
 * Robolectric tests check the home screen's debug button: hidden while no function is stored under
 * its setting key, shown and opening the arrival info panel once one is. Each test registers the
 * first start, launches through DeviceServices and answers the start-up screens with
 * FirstStart.answer until it reaches the home screen. The setting is committed before
 * DeviceServices.launch, and the After method ends the launch so each test starts over.
 */
package com.obsatro.mykonosapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obsatro.mykonosapp.Steps.labelled;
import static com.obsatro.mykonosapp.Steps.waitFor;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens2.HomeScreen2;

@RunWith(RobolectricTestRunner.class)
public class HomeDebugButtonTest {
    /**
     * Shared-preferences key whose string value picks what the debug button does; only the second
     * test writes it.
     */
    private static final String FUNCTION = "com.obsatro.navui.settings.debug.button.functionality";

    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void withNoFunctionSetTheHomeScreenShowsNoDebugButton() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        // With no value stored under FUNCTION, the button is still in the layout but not shown; a
        // missing view would throw here rather than fail the assertion.
        assertFalse(activity.getWindow().getDecorView().findViewById(R.id.navui_debugButton).isShown());
    }

    @Test
    public void theDebugButtonOpensThePanelItsSettingNames() throws InterruptedException {
        FirstStart.registered();
        // The debug settings' function: the arrival info panel (START_ARRIVAL_INFO_PANEL).
        FirstStart.settings().edit().putString(FUNCTION, "4").commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        final View button = decor.findViewById(R.id.navui_debugButton);
        assertTrue(button.isShown());
        // The press taps the window at the button's middle and returns false if the button is not
        // pressable.
        assertTrue(MapRegionsTest.press(button));
        final String arrival = activity.getString(R.string.navui_arrival_info_panel_title);
        // Polls until a view labelled with the panel's title exists, then asserts it once more so
        // a wait that ends without it still fails.
        waitFor(() -> labelled(decor, arrival) != null);
        assertNotNull(labelled(decor, arrival));
    }
}
