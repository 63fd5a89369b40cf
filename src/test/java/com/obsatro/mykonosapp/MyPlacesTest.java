package com.obsatro.mykonosapp;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.reporting.ScreenHost;
import app.screens.LocationSelectionPopupScreen;
import app.screens.MainMenuScreen2;
import app.screens.NavListItemType;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screens2.MyPlacesScreen2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyPlacesTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void myPlacesFromTheMainMenuListsThePlacesAndStartsAddingOne() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.navui_mainMenu).performClick();
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        // The user taps the main menu's My Places item.
        View item = labelled(decor, activity.getString(R.string.navui_myplaces));
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2);
        assertTrue(screens.getCurrentScreen() instanceof MyPlacesScreen2);
        // A first start has set no home: its row offers to add one, beside the recent destinations.
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((NavListItemType) list.getItemAtPosition(i)).getModel()
                    .getString(NavListItem.Attribute.PRIMARY_TEXT, activity));
        }
        assertTrue(rows.toString(), rows.contains(activity.getString(R.string.navui_home_location_add)));
        // Add new place starts the selection of the place's location.
        assertTrue(FirstStart.press(decor, R.id.navui_directive_add_new_place_id));
        waitFor(() -> screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
        assertTrue(screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
    }

    private static View labelled(final View view, final String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException | LinkageError e) {
                // A job that fails on the main looper does not stop the screen's own steps.
            }
            Thread.sleep(100);
        }
    }
}
