/*
 * An Action that, when executed, detaches the stored preference-change listener from the
 * TimelineController's settings store under the distance setting key.
 */
package app.nav.ui;

import app.settings.PreferenceStore.PreferenceChangeListener;
import app.util.Action;

public final class DistanceSettingCommand implements Action {
    public final TimelineController settings;
    public final PreferenceChangeListener settingKey;

    public DistanceSettingCommand(TimelineController settings, PreferenceChangeListener settingKey) {
        this.settings = settings;
        this.settingKey = settingKey;
    }

    @Override
    public final void execute() {
        TimelineController controller = this.settings;
        PreferenceChangeListener listener = this.settingKey;
        // The settings store is read from the controller when execute runs, not when the command
        // is built.
        controller.settings.removeListener(listener, "com.obsatro.navui.setting.Distance");
    }


}
