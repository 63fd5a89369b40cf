/*
 * Records the primary voice key on the VoiceSelector and re-evaluates only the selection, without
 * rebuilding the list.
 */
package app.voice.settings.monitor;

import app.settings.PreferenceStore;
import app.nav.base.voice.VoiceDescriptor;
import app.util.VoiceNameUtils;
import voice.selection.VoiceSelector;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.SettingsHost;

public class PrimaryVoiceChangeListener extends SettingMonitor {
	
	
	public PrimaryVoiceChangeListener(PreferenceStore settings, SettingsHost owner) {
		super(settings, owner, "com.obsatro.navui.setting.PrimaryVoice", "PrimaryVoiceChangeListener");
	}

	@Override
	public void onValueChanged(String newValue) {
		final VoiceSelector sel=(VoiceSelector)owner;
		sel.primaryVoiceKey = newValue;
		sel.state.evaluateSelection(VoiceSelector.RefreshMode.SELECTION_ONLY);
		// A key that parses to any category other than TTS also resets the selector's warning
		// type.
		if (VoiceNameUtils.parseCategory(sel.primaryVoiceKey)!=VoiceDescriptor.VoiceKind.TTS) sel.resetWarningType();
	}
}
