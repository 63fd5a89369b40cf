/*
 * Launches the app with no first-start setup and checks one default twice: as the string "3" in
 * the settings store, and as the int 3 held by AudioStreamManager.
 */
package com.obsatro.navui.setting;

import static org.junit.Assert.assertEquals;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens2.MapScreen;
import app.util.AudioStreamManager;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /** At the start the settings tree writes its missing defaults, and the audio stream is read from them. */
    @Test
    public void startWritesMissingDefaultsThatTheAudioStreamReads() {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen appContext = (MapScreen) activity.appContext;

        // The setting is stored and read back as text; the next check sees the same value as the
        // manager's int field.
        assertEquals("3", appContext.systemPort.getSettings("com.obsatro.navui.settings")
                .getString("com.obsatro.navui.setting.audiostreamtype"));
        assertEquals(3, AudioStreamManager.getInstance().streamType);
    }
}
