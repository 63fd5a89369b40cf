package app.screens.action;

import android.net.Uri;

import app.action.ActionHandlerBase;
import app.screens.AppContext;

/**
 * Undoes "PrepareStartTrackRecording" (StartTrackRecordingHandler), which opens the home screen
 * with StartTrackRecording as its pending auto-action: opens the home screen again without that
 * auto-action, so no recording is started.
 */
public class StopPrepareTrackRecordingAction extends ActionHandlerBase
        implements com.obsatro.navui.appkit.action.StopPrepareTrackRecordingAction {

    public StopPrepareTrackRecordingAction(final AppContext context, final Uri uri) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        startHomeScreen();
        return true;
    }
}
