/*
 * Undoes a preference-change registration on a BrareMexController's settings. When executed, it
 * removes the stored listener for the single key named in the call, so it can be tracked and run
 * as a release Action.
 */
package app.mapupdate;

import app.settings.PreferenceStore;
import app.util.Action;

public final class SettingEnabler implements Action {
    public final BrareMexController owner;
    public final PreferenceStore.PreferenceChangeListener setting;

    public SettingEnabler(BrareMexController owner, PreferenceStore.PreferenceChangeListener setting) {
        this.owner = owner;
        this.setting = setting;
    }

    @Override
    public final void execute() {
        this.owner.settings.removeListener(this.setting, "com.obsatro.navui.setting.feature.iq_maps.EnableUpdatesTypeOther");
    }
}
