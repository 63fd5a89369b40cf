/*
 * Drives the launched app from a registered first start through the main menu into the settings
 * list, then makes choices on two settings screens and checks where they end up. The map colour
 * choice is read back from the app's shared preferences; the vehicle type choice passes through
 * the truck disclaimer and is read from the vehicle profile task's current profile. current reads
 * the shown screen from the ScreenHost view model, and waitFor polls it between steps.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.clickOption;
import static com.obsatro.mykonosapp.Steps.labelled;
import static com.obsatro.mykonosapp.Steps.tap;
import static com.obsatro.mykonosapp.Steps.waitFor;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.FirstStart;
import com.obsatro.mykonosapp.MapRegionsTest;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reporting.ScreenHost;
import app.vehicle.profile.VehicleProfile;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {
    /**
     * Ends the launch after each test so the next one launches anew.
     */
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void aChosenMapColourIsStored() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.navui_appearance_map_color_title));
        // The colour screen opens asynchronously, so the next steps wait until it is the current
        // screen.
        waitFor(() -> current(activity) instanceof MapColorScreen);
        // The plain map's schemes: the normal one and the beta style.
        assertNotNull(labelled(decor, activity.getString(R.string.navui_map_color_normal)));
        clickOption(decor, activity.getString(R.string.navui_map_color_beta_style));
        // stored returns "" while the key is absent, so this waits until the choice has been
        // written.
        waitFor(() -> !"".equals(stored(activity)));
        // The beta style's stored scheme name.
        assertEquals("mobile_NDS_Terrain_Mobile_Style", stored(activity));
    }

    @Test
    public void aChosenVehicleTypeGoesThroughTheDisclaimer() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.navui_vehicle_type_title));
        final String bicycle = activity.getString(R.string.navui_vehicle_type_bicycle);
        // The vehicle type rows are filled in asynchronously, so this waits until the bicycle's
        // label is shown.
        waitFor(() -> labelled(decor, bicycle) != null);
        // A tap on the bicycle's row in the list.
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        View row = labelled(list, bicycle);
        // labelled finds the label view inside a row; climbing until the parent is the list itself
        // gives the row view that getPositionForView knows.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        final int position = list.getPositionForView(row);
        // pressRow must report that the row at that position was pressed.
        assertTrue(MapRegionsTest.pressRow(list, position));
        // Another type than the current car opens the truck disclaimer (as for any change), whose
        // OK sets the engine's vehicle profile to it and returns to the list.
        waitFor(() -> current(activity) instanceof TruckDisclaimerController);
        assertTrue(current(activity) instanceof TruckDisclaimerController);
        // OK is pressed by its label text on the disclaimer.
        click(decor, activity.getString(R.string.navui_button_ok));
        waitFor(() -> current(activity) instanceof VehicleTypeListScreenImpl);
        final VehicleTypeListScreenImpl types = (VehicleTypeListScreenImpl) current(activity);
        // The current profile is cast to VehicleProfile to read its vehicle type.
        assertEquals(VehicleType.BICYCLE, ((VehicleProfile) types.vehicleProfileTask.getCurrentProfile()).vehicleType);
    }

    /**
     * The map colour scheme from the settings preferences, or "" when none is stored.
     */
    private static String stored(final MykonosAppScreenActivity activity) {
        return activity.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE)
                .getString("com.obsatro.navui.setting.mapcolorscheme", "");
    }

    /** A registered first start's home screen, then the main menu's settings entry: the settings list. */
    private static MykonosAppScreenActivity settings() throws InterruptedException {
        // The registered first start is set up before the launch.
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // answer takes the launched activity through its start-up screens and must end on the home
        // screen.
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        // The main menu opens from its button, and the settings entry is then picked by its label.
        tap(decor, R.id.navui_mainMenu);
        waitFor(() -> current(activity) instanceof MainMenuScreen2);
        clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> current(activity) instanceof SettingsSearchScreen);
        assertTrue(current(activity) instanceof SettingsSearchScreen);
        return activity;
    }

    /**
     * The ScreenHost view model's current screen, reached through the activity's appContext cast
     * to MapScreen.
     */
    private static Object current(final MykonosAppScreenActivity activity) {
        return ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
    }
}
