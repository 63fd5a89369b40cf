package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.screen.AudioVolumeController;
import voice.mute.VoiceMuteController;
import voice.mute.VoiceMuteState;

/**
 * The Class MuteToggleHandler.
 *
 */
public class MuteToggleHandler extends ActionHandlerBase implements ActionHost {

    public final VoiceMuteController muteController;

    /**
     * Instantiates a new mute toggle handler.
     *
     * @param appContext the AppContext object
     * @param uri the uri
     */
    public MuteToggleHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
        // Mute state is read and written through the navui settings store.
        muteController = new VoiceMuteController(
                appContext.getSystemPort().getSettingsListeners(),
                appContext.getSystemPort().getSettings("com.obsatro.navui.settings"));
    }

    @Override
    public boolean execute() {
        // Cycles unmuted to alerts only, then muted, then back to unmuted.
        VoiceMuteState nextState;
        switch (muteController.getMuteState()) {
            case ALERTS_ONLY:
                nextState = VoiceMuteState.MUTED;
                break;
            case MUTED:
                nextState = VoiceMuteState.UNMUTED;
                break;
            case UNMUTED:
                nextState = VoiceMuteState.ALERTS_ONLY;
                break;
            default:
                // Only reached if a new mute state is added without a case here.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // The volume-level mute lives in the audio controller's "muted" preference (the one its
        // isMuted reads); the voice-instruction flag is the controller's declared setMuted.
        final AudioVolumeController volume = (AudioVolumeController) muteController.volumeManager;
        if (nextState == VoiceMuteState.MUTED) {
            volume.preferences.putBoolean("com.obsatro.navui.setting.audio.output.muted", true);
        } else {
            volume.unmute();
            muteController.setMuted(nextState == VoiceMuteState.ALERTS_ONLY);
        }
        return true;
    }
}
