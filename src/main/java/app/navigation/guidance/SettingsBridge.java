/*
 * Adapts a SettingsStore to the PropertyStore interface. Reads and writes pass straight through,
 * except that a missing string setting becomes a StoreException. addListener wraps each listener
 * in a ValueChangeListener, registers the wrapper with the store, and records it in
 * pendingListeners under its key and listener. The SettingRemover it returns uses that record to
 * unregister the wrapper later.
 */
package app.navigation.guidance;

import app.model.PropertyStore;
import app.settings.SettingsStore;
import app.util.Releasable;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public class SettingsBridge implements PropertyStore {
   /**
    * Because entries compare by both parts, adding the same listener twice for one key replaces
    * the earlier wrapper in this map.
    */
   public final Map<Map.Entry<String, StoreListener>, SettingsStore.SettingChangeListener> pendingListeners = new HashMap<>();
   public final SettingsStore settings;

   public SettingsBridge(SettingsStore settings) {
      this.settings = settings;
   }

   @Override
   public Releasable addListener(StoreListener listener, String key) {
      SettingsStore.SettingChangeListener changeListener = new ValueChangeListener(this, listener, key);
      this.settings.addListener(changeListener, key);
      // The wrapper is recorded after registration, under the same key and listener pair that
      // SettingRemover rebuilds.
      this.pendingListeners.put(new AbstractMap.SimpleEntry<>(key, listener), changeListener);
      return new SettingRemover(this, listener, key);
   }

   @Override
   public boolean getBoolean(String key, boolean defaultValue) {
      return this.settings.getBoolean(key, defaultValue);
   }

   @Override
   public String getString(String key) throws StoreException {
      String value;
      try {
         value = this.settings.getString(key);
      } catch (SettingsStore.SettingNotFoundException e) {
         // The caught exception is not attached as a cause, so callers learn only that the key was
         // absent.
         throw new StoreException();
      }

      return value;
   }

   @Override
   public void setBoolean(String key, boolean value) {
      this.settings.putBoolean(key, value);
   }

   @Override
   public void putInt(String key, int value) {
      settings.putInt(key, value);
   }
}
