/*
 * Finds the root setting screen by id through the setting manager; the tracker wraps it in a Lazy,
 * so the search runs when start() first needs the screen and its result is reused afterwards.
 */
package app.analytics.settings;

import com.obsatro.navui.setting.SettingManager;
import com.obsatro.navui.setting.SettingScreen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScreenLookup extends Lambda<SettingScreen> implements Function0<SettingScreen> {

    public final SettingManager settingManager;

    public final int screenId;

    @Override
    public SettingScreen invoke() {
        return this.settingManager.findScreenById(this.screenId);
    }

    public ScreenLookup(final SettingManager manager, final int screenId) {
        super(0);
        this.settingManager = manager;
        this.screenId = screenId;
    }
}
