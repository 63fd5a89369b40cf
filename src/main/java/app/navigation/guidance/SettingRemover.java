/*
 * Releasable returned by SettingsBridge.addListener. execute removes the wrapper stored under the
 * setting name and listener from pendingListeners, then unregisters that wrapper from the settings
 * store.
 */
package app.navigation.guidance;

import app.model.PropertyStore;
import app.settings.SettingsStore;
import app.util.Releasable;

import java.util.AbstractMap;

public final class SettingRemover implements Releasable {
   public final SettingsBridge owner;
   public final PropertyStore.StoreListener key;
   public final String settingName;

   @Override
   public final void execute() {
      // If no entry matches the pair, remove returns null, and that null is passed to
      // removeListener.
      SettingsStore.SettingChangeListener listener = this.owner.pendingListeners.remove(new AbstractMap.SimpleEntry<>(this.settingName, this.key));
      this.owner.settings.removeListener(listener, this.settingName);
   }

   public SettingRemover(SettingsBridge owner, PropertyStore.StoreListener key, String settingName) {
      this.owner = owner;
      this.key = key;
      this.settingName = settingName;
   }
}
