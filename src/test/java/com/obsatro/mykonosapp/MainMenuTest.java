package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.clickOption;
import static com.obsatro.mykonosapp.Steps.labelled;
import static com.obsatro.mykonosapp.Steps.waitFor;

import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.obsatro.gplay.navapp.nds.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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

    /** A finger put down at (x, y) and lifted at (x, toY), moving there in steps. */
    private static void finger(final View decor, final int x, final int y, final int toY) {
        final long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10 && toY != y; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void theHomeScreensMainMenuButtonOpensTheMainMenu() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View button = activity.getWindow().getDecorView().findViewById(R.id.navui_mainMenu);
        assertTrue(button.isShown());
        assertTrue(MapRegionsTest.press(button));
        ShadowLooper.idleMainLooper();
        // A main menu that finds none of its items closes itself at once.
        assertTrue(((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class)
                .getCurrentScreen() instanceof MainMenuScreen2);
    }

    @Test
    public void theMainMenuShowsTheBatteryAndTheVolumeSliderItsSettingAsksFor() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        // The phone runs on its battery, at 45%.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra("level", 45).putExtra("scale", 100));
        Steps.tap(decor, R.id.navui_mainMenu);
        waitFor(() -> decor.findViewById(R.id.navui_batteryLevel) != null && decor.findViewById(R.id.navui_batteryLevel).isShown());
        final ImageView battery = decor.findViewById(R.id.navui_batteryLevel);
        // The status bar above the menu shows the battery's level (a tenth of its percentage).
        assertTrue(decor.findViewById(R.id.navui_statusBar).isShown());
        assertTrue(battery.isShown());
        assertEquals(4, battery.getDrawable().getLevel());
        // The bottom bar holds the volume slider; the product leaves its feature off, which the
        // slider's setting stores, so the slider keeps its place unseen.
        assertTrue(decor.findViewById(R.id.navui_volSliderView).isShown());
        assertFalse(FirstStart.settings().getBoolean("com.obsatro.navui.setting.feature.VolumeSliderVisible", true));
        assertEquals(View.INVISIBLE, decor.findViewById(R.id.navui_volumeSliderBar).getVisibility());
        // Turned on among the experimental features, the slider shows when the menu opens again.
        clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> labelled(decor, activity.getString(R.string.navui_settings_experimental_features_title)) != null);
        click(decor, activity.getString(R.string.navui_settings_experimental_features_title));
        final String slider = activity.getString(R.string.navui_settings_volume_slider_visible_title);
        waitFor(() -> labelled(decor, slider) != null);
        click(decor, slider);
        waitFor(() -> FirstStart.settings().getBoolean("com.obsatro.navui.setting.feature.VolumeSliderVisible", false));
        // A finger on a list setting's entry (required internet connection type: Wi-Fi) chooses it,
        // once it has brought the entry up into the window.
        final View wifi = labelled(decor, "Wi-Fi");
        final Rect window = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        final Rect shown = new Rect();
        for (int i = 0; i < 10 && !(wifi.getGlobalVisibleRect(shown) && window.contains(shown) && shown.height() == wifi.getHeight()); i++) {
            finger(decor, window.centerX(), window.centerY(), window.centerY() - window.height() / 4);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertTrue(wifi.isShown() && window.contains(shown));
        finger(decor, shown.centerX(), shown.centerY(), shown.centerY());
        final String connection = "com.obsatro.navui.setting.feature.nds.map.management.required.internet.connection.type";
        waitFor(() -> "01".equals(FirstStart.settings().getString(connection, null)));
        assertEquals("01", FirstStart.settings().getString(connection, null));
        assertTrue(((Checkable) wifi).isChecked());
        // Back to the home screen, the main menu opens with the slider shown.
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        while (!(screens.getCurrentScreen() instanceof HomeScreen2)) {
            final Object left = screens.getCurrentScreen();
            Steps.back(decor);
            waitFor(() -> screens.getCurrentScreen() != left);
        }
        Steps.tap(decor, R.id.navui_mainMenu);
        waitFor(() -> decor.findViewById(R.id.navui_volumeSliderBar) != null && decor.findViewById(R.id.navui_volumeSliderBar).isShown());
        final View bar = decor.findViewById(R.id.navui_volumeSliderBar);
        // It has room for a finger to move it.
        waitFor(() -> bar.getWidth() > 0 && bar.getHeight() > 0);
        assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
    }
}
