/*
 * Re-reads one enum setting through NavUtils.getEnumOptional each time the preference store
 * reports a change, using the stored store, name and class, and pushes the result into the
 * EnumListSettingProperty.
 */
package app.bridge;

import app.screen.NavUtils;
import app.settings.PreferenceStore;

public final class ClassSettingListener implements PreferenceStore.PreferenceChangeListener {
   public final EnumListSettingProperty property;
   public final PreferenceStore settingsStore;
   public final String settingName;
   public final Class settingClass;

   public ClassSettingListener(EnumListSettingProperty property, PreferenceStore settingsStore, String settingName, Class settingClass) {
      this.property = property;
      this.settingsStore = settingsStore;
      this.settingName = settingName;
      this.settingClass = settingClass;
   }

   @Override
   public final void onSettingChanged(PreferenceStore store, String name) {
      // The store and name passed to the callback are ignored, so the value read is the same
      // whichever setting triggered the call.
      this.property.setValue(NavUtils.getEnumOptional(this.settingsStore, this.settingName, this.settingClass));
   }
}
