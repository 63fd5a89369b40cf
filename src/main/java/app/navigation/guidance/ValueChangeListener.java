/*
 * Wrapper created by SettingsBridge.addListener. When the settings store reports a change, it
 * calls the wrapped listener with the bridge and the registered setting name, and ignores the
 * store and key it was given.
 */
package app.navigation.guidance;

import app.model.PropertyStore;
import app.settings.SettingsStore;

public final class ValueChangeListener implements SettingsStore.SettingChangeListener {
   public final SettingsBridge owner;
   public final PropertyStore.StoreListener key;
   public final String settingName;

   @Override
   public final void onValueChanged(SettingsStore store, String changedKey) {
      this.key.onChanged(this.owner, this.settingName);
   }

   public ValueChangeListener(SettingsBridge owner, PropertyStore.StoreListener key, String settingName) {
      this.owner = owner;
      this.key = key;
      this.settingName = settingName;
   }
}
