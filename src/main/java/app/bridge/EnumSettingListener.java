/*
 * Re-reads one enum setting through NavUtils.getEnumSetting with the stored store, name and
 * default each time a change is reported, and sets the result on the EnumSettingProperty.
 */
package app.bridge;

import app.screen.NavUtils;
import app.settings.PreferenceStore;

public final class EnumSettingListener implements PreferenceStore.PreferenceChangeListener {
   public final EnumSettingProperty property;
   public final PreferenceStore settingsStore;
   public final String settingName;
   public final Enum defaultValue;

   public EnumSettingListener(EnumSettingProperty property, PreferenceStore settingsStore, String settingName, Enum defaultValue) {
      this.property = property;
      this.settingsStore = settingsStore;
      this.settingName = settingName;
      this.defaultValue = defaultValue;
   }

   @Override
   public final void onSettingChanged(PreferenceStore store, String name) {
      // The store and name passed to the callback are not used; the fields decide what is read.
      this.property.setValue(NavUtils.getEnumSetting(this.settingsStore, this.settingName, this.defaultValue));
   }
}
