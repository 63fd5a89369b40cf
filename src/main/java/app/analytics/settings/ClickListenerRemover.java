/*
 * Undoes one click subscription: running it unregisters the settings tracker, reached through the
 * visitor that created it, from the setting it was registered on.
 */
package app.analytics.settings;

import com.obsatro.navui.setting.Setting;

import app.util.Action;

public final class ClickListenerRemover implements Action {

    public final SettingsAnalyticsTracker.SettingVisitor clickAction;
    public final Setting setting;

    @Override
    public final void execute() {
        this.setting.unregisterOnSettingClickListener(clickAction.tracker);
    }

    public ClickListenerRemover(final SettingsAnalyticsTracker.SettingVisitor clickAction, final Setting setting) {
        this.clickAction = clickAction;
        this.setting = setting;
    }
}
