/*
 * Works out the voice mute level from two sources, the audio volume controller and a stored
 * voice-instruction setting, and writes only that setting.
 */
package voice.mute;

import app.screen.AudioVolumeController;
import app.settings.PreferenceStore;
import app.settings.SettingsListeners;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceMuteController {
    public final SettingsListeners volumeManager;
    public final PreferenceStore settings;

    public VoiceMuteController(SettingsListeners volumeManager, PreferenceStore settings) {
        Intrinsics.checkNotNullParameter(volumeManager, "volumeManager");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.volumeManager = volumeManager;
        this.settings = settings;
    }

    public final VoiceMuteState getMuteState() {
        // A muted volume wins over the stored setting, and the cast assumes volumeManager is an
        // AudioVolumeController.
        if (((AudioVolumeController) this.volumeManager).isMuted()) {
            return VoiceMuteState.MUTED;
        }
        // The setting defaults to false when missing, so an unset value gives UNMUTED.
        if (this.settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false)) {
            return VoiceMuteState.ALERTS_ONLY;
        }
        if (!this.settings.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false)) {
            return VoiceMuteState.UNMUTED;
        }
        throw new IllegalStateException("unknown state detected, ");
    }

    public final void setMuted(boolean inMute) {
        // Only the preference changes: after setMuted(true) with audio not muted, getMuteState
        // returns ALERTS_ONLY, not MUTED.
        this.settings.putBoolean("com.obsatro.navui.setting.VoiceInstructionMute", inMute);
    }
}
