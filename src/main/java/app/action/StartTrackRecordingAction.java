/*
 * Starts track recording through the TrackTask, registering itself as the index listener, and
 * reports true once the task has been executed. onIndex shows the recording text followed by the
 * index in brackets. It does so only while the debug error-code setting is enabled; otherwise
 * index callbacks produce no message.
 */
package app.action;

import android.content.Context;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.screens.AppContext;
import app.core.GeoCoderException;
import app.reporting.SuggestionController;
import app.util.DebugFlags;

import app.support.Log2;

public class StartTrackRecordingAction extends ObservableRouteAction
        implements ObservableAction, TrackTask.TrackIndexListener
{
    public StartTrackRecordingAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);
    }

    @Override
    public void onIndex(final int idx)
    {
        if (Log2.getBooleanSetting(appContext, "com.obsatro.navui.settings",
                "com.obsatro.navui.setting.DebugTracksErrorCodeToasts", false))
        {
            final int resourceId = R.string.navui_track_recording;
            final Context context = appContext.getSystemPort().getContext();
            final String message = context.getResources().getString(resourceId);
            final SuggestionController controller = appContext.getSystemPort().getComponent(SuggestionController.class);
            controller.search(message + "[" + idx + "]").show();
        }
    }

    @Override
    public boolean execute()
    {
        boolean result = false;
        if (DebugFlags.DEBUG_LOGGING)
        {
        }
        try
        {
            TrackTask task = appContext.getStorage().getService(TrackTask.class);
            // This object is registered as the listener, so the index is delivered to onIndex.
            task.isTrackAvailable(1, this);
            task.execute();

            result = true;
        }
        catch (GeoCoderException gce)
        {
            if (DebugFlags.DEBUG_ERROR)
            {
            }
        }

        // A GeoCoderException leaves result false, so the caller gets false.
        return result;
    }
}
