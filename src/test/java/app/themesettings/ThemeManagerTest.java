package app.themesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.permission.callback.PermissionCallback;
import app.screens2.MapScreen;
import app.settings.PreferenceStore;
import d.a.a.g.u1.theme.ThemeControllerImpl;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    private static List<Integer> ids(final int[] styleIds) {
        final List<Integer> list = new ArrayList<>();
        for (int id : styleIds) {
            list.add(id);
        }
        return list;
    }

    @Test
    public void nightModeSettingAddsTheNightThemeInItsPlace() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen appContext = (MapScreen) activity.appContext;
        final ThemeControllerImpl themes =
                (ThemeControllerImpl) appContext.systemPort.getComponent(PermissionCallback.class);
        final PreferenceStore settings = appContext.systemPort.getSettings("com.obsatro.navui.settings");
        // The day/night rule, which sets the mode whenever the engine gives a position (none:
        // night), leaves it to this test while its switching is interrupted. The settings'
        // listeners run on the main thread, from its looper when another thread commits the change.
        settings.putBoolean("com.obsatro.navui.setting.InterruptInternalDayNightMode", true);
        settings.putBoolean("com.obsatro.navui.setting.CurrentNightMode", false);
        ShadowLooper.idleMainLooper();
        final List<Integer> day = ids(themes.styleIds);
        assertTrue(day.contains(R.style.mobile_MobileProductTheme));
        assertTrue(!day.contains(R.style.navui_SignatureThemeNight));

        settings.putBoolean("com.obsatro.navui.setting.CurrentNightMode", true);
        ShadowLooper.idleMainLooper();

        // The night theme comes in its source's place, before the product theme's own source.
        final List<Integer> night = ids(themes.styleIds);
        final int nightIndex = night.indexOf(R.style.navui_SignatureThemeNight);
        assertTrue(nightIndex >= 0 && nightIndex < night.lastIndexOf(R.style.mobile_MobileProductTheme));
        night.remove(nightIndex);
        assertEquals(day, night);
    }
}
