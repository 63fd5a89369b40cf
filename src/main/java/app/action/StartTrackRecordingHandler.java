package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;

import app.action2.ActionHost;
import app.screens.AppContext;

/**
 * The Class StartTrackRecordingHandler.
 */
public class StartTrackRecordingHandler extends ActionHandlerBase implements ActionHost {

    /**
     * Instantiates a new start track recording handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public StartTrackRecordingHandler(final AppContext appContext,
                                      final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // Goes to the home screen and has it run the track recording action itself through the
        // auto-action extra.
        final Intent intent = new Intent(HomeScreen.class.getSimpleName());
        // With no history, returning from the home screen does not come back to this entry.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("navui-appscreen-auto-action",
                Uri.parse("action://StartTrackRecording"));
        launchIntent(intent);

        return true;
    }
}
