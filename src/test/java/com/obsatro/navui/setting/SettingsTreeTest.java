package com.obsatro.navui.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.mykonosapp.DeviceServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingsTreeTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    private static void collectIntents(final SettingGroup group, final List<Intent> intents) {
        for (final Setting setting : group.getSettings()) {
            if (setting.getIntent() != null) {
                intents.add(setting.getIntent());
            }
            if (setting instanceof SettingGroup) {
                collectIntents((SettingGroup) setting, intents);
            }
        }
    }

    @Test
    public void everyEntryOfTheSettingsTreeOpensWhatItNames() {
        final MapScreen app = (MapScreen) DeviceServices.launch().appContext;
        // The tree that the main menu's settings entry opens.
        final SettingScreen root = app.getSettingManager().findScreenById(R.id.navui_settings);
        final List<Intent> intents = new ArrayList<>();
        collectIntents(root, intents);
        assertTrue(intents.size() >= 20);
        for (final Intent intent : intents) {
            final String action = intent.getAction();
            // An action uri is resolved by the action registries, any other name by the screens'.
            if (action.startsWith("action://")) {
                assertNotNull(action, app.resolveItem(Uri.parse(action)));
            } else {
                assertNotNull(action, app.getFeatures().createScreen(action));
            }
        }
    }
}
