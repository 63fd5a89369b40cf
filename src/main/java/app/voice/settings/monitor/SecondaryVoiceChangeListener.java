/*
 * Watches the secondary voice setting, but a change only checks the owner.
 */
package app.voice.settings.monitor;

import app.settings.PreferenceStore;
import voice.selection.VoiceSelector;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.SettingsHost;

import java.util.Objects;

public class SecondaryVoiceChangeListener extends SettingMonitor {
	
	
	public SecondaryVoiceChangeListener(
			PreferenceStore settings, SettingsHost owner) {
		super(settings, owner, "com.obsatro.navui.setting.SecondaryVoice", "SecondaryVoiceChangeListener");
	}

	@Override
    public void onValueChanged(String newValue) {
        // The value is not stored. A non-VoiceSelector owner throws ClassCastException, and a null
        // owner throws NullPointerException.
        Objects.requireNonNull((VoiceSelector)owner);
    }
}
