/*
 * Marker interface with no methods; it types the owner of a SettingMonitor.
 */
package app.voice.settings.base;

public interface SettingsHost {
}
