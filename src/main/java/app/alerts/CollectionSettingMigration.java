/*
 * Ties a group of speeding alert settings to one boolean master setting. When the master is off,
 * each group setting's value is saved under its persisted key and the setting is forced to NEVER.
 * When it is on, each setting gets its saved value back, or ALWAYS if nothing was saved.
 */
package app.alerts;

import java.util.Collection;

import app.screen.NavUtils;
import app.screens.NavTextUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionSettingMigration implements PreferenceStore.PreferenceChangeListener {
    public final String key;
    public final Collection keys;

    public CollectionSettingMigration(String key, Collection collection) {
        this.key = key;
        this.keys = collection;
    }

    /**
     * The changed key is not compared, so every notification re-applies the master's current
     * state; nothing happens while the master key is absent.
     */
    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        SettingsConstants.SpeedingAlert currentAlert;
        SettingsConstants.SpeedingAlert persistedAlert;
        SettingsConstants.SpeedingAlert restoredAlert;
        Intrinsics.checkNotNullParameter(preferenceStore, "settings");
        Intrinsics.checkNotNullParameter(key, "key");
        if (preferenceStore.containsKey(this.key)) {
            // Switched on: restore each setting from its persisted copy (ALWAYS if none).
            if (preferenceStore.getBoolean(this.key)) {
                for (String settingKey : (Collection<String>) this.keys) {
                    restoredAlert = SettingsConstants.SpeedingAlert.ALWAYS;
                    // Example: a setting saved as NEVER before the master went off comes back as
                    // NEVER, while one with no persisted copy comes back as ALWAYS.
                    persistedAlert = NavUtils.getEnumSettingOrNull(preferenceStore, NavTextUtils.getPersistedKey(settingKey), SettingsConstants.SpeedingAlert.class);
                    if (persistedAlert != null) {
                        restoredAlert = persistedAlert;
                    }
                    NavUtils.putEnumSetting(preferenceStore, settingKey, restoredAlert, SettingsConstants.SpeedingAlert.class);
                }
                return;
            }
            // Switched off: persist each current value, then set it to NEVER.
            for (String settingKey : (Collection<String>) this.keys) {
                String persistedKey = NavTextUtils.getPersistedKey(settingKey);
                // An unset group setting leaves any earlier persisted copy untouched but is still
                // set to NEVER below.
                currentAlert = NavUtils.getEnumSettingOrNull(preferenceStore, settingKey, SettingsConstants.SpeedingAlert.class);
                if (currentAlert != null) {
                    NavUtils.putEnumSetting(preferenceStore, persistedKey, currentAlert, SettingsConstants.SpeedingAlert.class);
                }
                NavUtils.putEnumSetting(preferenceStore, settingKey, SettingsConstants.SpeedingAlert.NEVER, SettingsConstants.SpeedingAlert.class);
            }
        }
    }
}
