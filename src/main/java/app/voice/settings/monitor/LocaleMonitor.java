/*
 * Copies the voice locale override onto the VoiceSelector. Under the selector's lock it then
 * either marks the locale valid and rebuilds the voice list, or only marks the locale invalid.
 */
package app.voice.settings.monitor;

import app.settings.PreferenceStore;
import app.util.DebugFlags;
import voice.selection.VoiceSelector;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.SettingsHost;

/**
 * Helper class which checks for locale change (settings).
 */
public class LocaleMonitor extends SettingMonitor {

    public LocaleMonitor(PreferenceStore settings, SettingsHost owner) {
        super(settings, owner, "com.obsatro.navui.setting.VoiceLocaleOverride", 
                "LocaleMonitor");
    }

    @Override
    public void onValueChanged(String newValue) {
        VoiceSelector me=(VoiceSelector)owner;
        me.lastKnownLocale = newValue;
        if (DebugFlags.DEBUG_UI) {
            String message = "updateLocale - voice locale: " + newValue 
                + " (system locale: " + me.context.getResources().getConfiguration().locale + ")";
        }
        VoiceSelector.SelectionState updater = me.state;
        synchronized (me) {
            // Only a locale with at least a language code triggers a rebuild.
            String locale = me.lastKnownLocale;
            // For example, "en" or "en_US" rebuilds the list, while "e" or an empty string only
            // clears localeValid. The value is read back from the selector inside the lock.
            if (locale != null && locale.length() >= 2) {
                updater.localeValid = true;
                updater.evaluateSelection(VoiceSelector.RefreshMode.REBUILD_LIST);
            } else {
                updater.localeValid = false;
            }
        }
    }
}
