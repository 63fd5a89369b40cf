/*
 * Stops a named track recording through the track task and reports the outcome. The constructor
 * reads the track name from the "name" query parameter and rejects a missing or empty one. execute
 * asks the track task to select that track, with this action as listener, and then releases the
 * task. onTrackSelected keeps the track for reason codes 0 and 2, optionally shows a debug
 * message, and notifies observers.
 */
package app.action;

import android.net.Uri;
import android.text.TextUtils;

import app.core.GeoCoderException;
import app.screens.AppContext;
import app.reporting.SuggestionController;
import app.util.DebugFlags;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.StopTrackRecordingAction;
import com.obsatro.navui.taskkit.route.TrackTask;

/**
 * Stops recording of the track named by the "name" query parameter.
 */
public class StopTrackRecording extends ObservableRouteAction implements StopTrackRecordingAction, TrackTask.TrackSelectionListener {
    
    public String trackName = null;
    /**
     * Set only when onTrackSelected reports reason 0 or 2; it stays null otherwise.
     */
    public TrackTask.Track recordedTrack = null; 
    
    public StopTrackRecording(AppContext appContext, Uri uri) {
        super(appContext, uri);
        trackName = uri.getQueryParameter("name");
        if(TextUtils.isEmpty(trackName)){
            throw new IllegalArgumentException("Action created without specifying 'name' parameter");
        }
    }
    
    /**
     * @return the name of the track this action stops recording
     */
    @Override
    public String getTrackName() {
        return trackName;
    }

    @Override
    public void onTrackSelected(TrackTask.Track track, int reason) {
        if (DebugFlags.DEBUG_UI){
             String msg = "onTrackRecorded() track[" + track + "] err[" + reason + "]";
        }
        // Only codes 0 and 2 keep the track, but observers are notified for every code.
        if (reason == 0 || reason == 2) {
            recordedTrack = track;
        }
     
        // Debug toast with the result code, shown only when the debug setting is on.
        if (appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.DebugTracksErrorCodeToasts", false)) {
            final String txt = appContext.getSystemPort().getContext().getResources().getString(R.string.navui_track_recorded);
            final SuggestionController appSug = appContext.getSystemPort().getViewModel(SuggestionController.class);
            // The message is the track-recorded text followed by the code in brackets, for example
            // "...[2]".
            appSug.search(txt + "[" + reason + "]").show();
        }
        notifyObservers();
    }    
    
    @Override
    public boolean execute() {
        try {
            TrackTask trackTask = appContext.getStorage().getTask(TrackTask.class);
            
            // The listener is registered before the task is released; the result arrives later
            // through onTrackSelected.
            trackTask.selectTrack(trackName, this);
            trackTask.release();
            return true;
        } catch( GeoCoderException ex) {
            // If the track task cannot be obtained, nothing is selected and execute returns false.
            return false;
        }
    }
    
}
