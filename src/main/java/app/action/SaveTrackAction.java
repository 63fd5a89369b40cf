/*
 * Renames a recorded track and reports the outcome. execute needs exactly two parameters, the
 * track details and the new name. It passes them to the TrackTask with this object as the listener
 * and runs the task. onTrackUpdate then shows the recording-finished message with the saved-track
 * icon for status codes 0, 1 and 2. Any other code produces a message, the recorded text with the
 * code appended, only when the debug error-code setting is on.
 */
package app.action;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.RenameTrackAction;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.screens.AppContext;
import app.core.GeoCoderException;
import app.dialog.DialogBuilder;
import app.reporting.SuggestionController;
import app.screen.NavUtils;
import app.util.DebugFlags;

import app.support.Log2;

public class SaveTrackAction extends ActionHandlerBase
        implements RenameTrackAction, TrackTask.TrackPointListener
{
    public SaveTrackAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);
    }

    @Override
    public void onTrackUpdate(final TrackTask.Track track, final int idx)
    {
        final Context context = appContext.getSystemPort().getContext();
        final SuggestionController controller = appContext.getSystemPort().getComponent(SuggestionController.class);
        final DialogBuilder dialogBuilder;
        int resourceId;

        // One snapshot builder is taken up front and used by whichever branch shows a message;
        // when neither branch applies it is left unused.
        dialogBuilder = controller.getSnapshot();

        if (DebugFlags.DEBUG_UI)
        {
            track.getName();
        }

        // If successful
        if (idx == 0 || idx == 2 || idx == 1)
        {
            resourceId = R.string.navui_track_recording_finished;
            final int icon =
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_savedTrackIcon);

           dialogBuilder.setIcon(icon)
                   .setMessage(resourceId)
                   .setTransientMode(true)
                   .build()
                   .show();

        }
        else if (Log2.getBooleanSetting(appContext, "com.obsatro.navui.settings",
                "com.obsatro.navui.setting.DebugTracksErrorCodeToasts", false))
        {
            // Example: code 5 with the setting on shows the recorded text followed by [5]; with
            // the setting off, nothing is shown.
            resourceId = R.string.navui_track_recorded;
            final String message = context.getResources().getString(resourceId);

            dialogBuilder.setMessage(message + "[" + idx + "]").build().show();
        }
    }

    @Override
    public boolean execute()
    {
        int size = parameters.size();
        // Any count other than two throws rather than returning false.
        if (size != 2)
        {
            throw new IllegalStateException(Log2.concat("Expecting 2 argument got ", size));
        }
        TrackTask.Track track =
                RenameTrackAction.trackDetailsKey.resolve(parameters).get();

        String name = RenameTrackAction.trackNameKey.resolve(parameters).get();

        try
        {
            final TrackTask task = appContext.getStorage().getService(TrackTask.class);
            task.renameTrack(track, name, this);
            task.execute();
        }
        catch (GeoCoderException ignored)
        {
            // A GeoCoderException from getting, renaming or executing the task makes execute
            // return false, and no message is shown on that path.
            return false;
        }

        return true;
    }
}
