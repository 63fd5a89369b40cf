/*
 * Releasable that undoes one listener registration. execute takes the wrapper stored under the
 * pair of setting name and listener out of the owner's cache, then unregisters it from the owner's
 * preferences for that setting.
 */
package app.navigation.guidance;

import app.model.PropertyStore;
import app.settings.PreferenceStore;
import app.util.Releasable;

import java.util.AbstractMap;

public final class ProfileSettingRemover implements Releasable {
   public final PreferencesStorage owner;
   public final PropertyStore.StoreListener key;
   public final String settingName;

   @Override
   public final void execute() {
      // SimpleEntry compares by both key and value, so a new pair finds an entry stored under an
      // equal name and listener.
      PreferenceStore.PreferenceChangeListener listener = this.owner.entryCache.remove(new AbstractMap.SimpleEntry<>(this.settingName, this.key));
      this.owner.preferences.removeListener(listener, this.settingName);
   }

   public ProfileSettingRemover(PreferencesStorage owner, PropertyStore.StoreListener key, String settingName) {
      this.owner = owner;
      this.key = key;
      this.settingName = settingName;
   }
}
