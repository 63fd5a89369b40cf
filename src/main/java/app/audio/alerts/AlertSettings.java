/*
 * Mirrors the alert-sounds preference into a public flag, read once at construction with a default
 * of true and reread on each change notification for that key.
 */
package app.audio.alerts;

import app.settings.PreferenceStore;

public class AlertSettings implements PreferenceStore.PreferenceChangeListener {

   public boolean alertSoundsEnabled;

   public AlertSettings(PreferenceStore preferences) {
      preferences.addListener(this, "com.obsatro.navui.setting.AlertSounds");
      this.alertSoundsEnabled = preferences.getBoolean("com.obsatro.navui.setting.AlertSounds", true);
   }

   @Override
   public void onSettingChanged(PreferenceStore preferenceStore, String key) {
      this.alertSoundsEnabled = preferenceStore.getBoolean("com.obsatro.navui.setting.AlertSounds", true);
   }
}
