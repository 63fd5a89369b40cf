/*
 * On each reported error, walks the experimental features settings screen, keeps the list and
 * toggle settings whose stored value differs from their default, and records them under the key
 * "experimental features" in the profile store's report sink. handleError drives the work,
 * collectSettings flattens nested groups into entries, and each entry renders itself as key=value
 * text.
 */
package app.settings.experimental;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.setting.ListSetting;
import com.obsatro.navui.setting.Setting;
import com.obsatro.navui.setting.SettingGroup;
import com.obsatro.navui.setting.SettingManager;
import com.obsatro.navui.setting.SettingScreen;
import com.obsatro.navui.setting.ToggleSetting;

import app.screens.AppContext;
import app.settings.ErrorHandler;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import d.a.a.q3.text.Joiner;

import java.util.ArrayList;
import java.util.List;

public class ExperimentalFeaturesReporter implements ErrorHandler.ErrorCallback {
    public final AppContext app;

    public ExperimentalFeaturesReporter(AppContext app) {
        this.app = app;
    }

    /**
     * Attaches the experimental settings that differ from their defaults to the error report data.
     */
    @Override
    public boolean handleError(Thread thread, Throwable error) {
        // With no setting manager or no experimental screen, nothing is recorded; false is
        // returned in every case.
        SettingManager settingManager = app.getSettingManager();
        if (settingManager != null) {
            NavigationHost navigationHost = app.getSystemPort();
            SettingScreen settingScreen = settingManager.findScreenByIdWithFullDefaults(R.id.navui_experimental_features_screen);
            if (settingScreen != null) {
                PreferenceStore settingsStore = navigationHost.getSettings("com.obsatro.navui.settings");
                List<SettingEntry> list = collectSettings(settingScreen, settingsStore);
                // Joins the entries with ", " inside square brackets; two changed entries
                // rendering as a=2 and b=true give [a=2, b=true].
                String report = "[" + Joiner.of(", ").join(list) + "]";
                navigationHost.getProfileStore().getReportSink().track("experimental features", report);
            }
        }
        return false;
    }

    @Override
    public ErrorHandler.ErrorPhase getPhase() {
        return ErrorHandler.ErrorPhase.PREPARATION;
    }

    /**
     * Depth-first and in screen order: the matches of a nested group are inserted where the group
     * sits. Settings that are neither ListSetting nor ToggleSetting are skipped, and ListSetting
     * is tested first.
     */
    public final List<SettingEntry> collectSettings(SettingGroup group, PreferenceStore settings) {
        ArrayList<SettingEntry> res = new ArrayList<SettingEntry>();
        int count = group.getSettingCount();
        for (int i = 0; i < count; i++) {
            Setting setting = group.getSetting(i);
            if (setting instanceof SettingGroup) {
                res.addAll(collectSettings((SettingGroup) setting, settings));
            } else {
                SettingEntry entry = null;
                if (setting instanceof ListSetting) {
                    entry = new ListSettingEntry((ListSetting) setting, settings);
                } else if (setting instanceof ToggleSetting) {
                    entry = new ToggleSettingEntry((ToggleSetting) setting, settings);
                }
                // Boxed values are compared with equals, so a list setting whose read failed (-1)
                // counts as changed unless its default is also -1.
                if (entry != null && !entry.getValue().equals(entry.getDefaultValue())) {
                    res.add(entry);
                }
            }
        }
        return res;
    }
}
