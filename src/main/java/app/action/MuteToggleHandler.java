package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;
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
                appContext.getSystemPort().getSettingListeners(),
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
        muteController.setMuteState(nextState);
        return true;
    }
}
