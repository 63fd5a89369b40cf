/*
 * Walks imported tracks one at a time: onTracks copies them into a pending list and records their
 * lowercased non-blank names, then processNextTrack takes tracks from the end. A track that passes
 * the checks at once lets the loop go on, while a timestamp update, a departure lookup or a rename
 * is handed to a task with a callback object and ends the loop for that call. When the pending
 * list is empty, both tasks are released and the listener's action runs.
 */
package app.screens;

import android.content.Context;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.Location2;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Processes imported tracks: sets missing import timestamps, names unnamed tracks and makes duplicate names unique.
 */
public class TrackImporter implements TrackTask.TrackListListener {

    /**
     * Tracks still to handle, taken from the end; null until onTracks runs, and while null,
     * processNextTrack does nothing.
     */
    public ArrayList<TrackTask.Track> pendingTracks;
    /**
     * Lowercased non-blank names of all tracks from onTracks, including the one being checked;
     * uniqueName relies on them being lowercase.
     */
    public ArrayList<String> importedNames;
    public final Context context;
    public final TrackImporterListener listener;
    /**
     * Released and set to null once every track is done, together with locationStorage.
     */
    public TrackTask trackTask;
    public LocationStorageTask locationStorage;

    public interface TrackImporterListener {

    }

    public TrackImporter(AppContext appServices, TrackImporterListener listener) {
        this.context = appServices.getSystemPort().getContext();
        this.listener = listener;
        this.trackTask = appServices.getStorage().getService(TrackTask.class);
        this.locationStorage = appServices.getStorage().getService(LocationStorageTask.class);
    }

    /**
     * Appends " (n)" counting up from 2 while the lowercased result is in usedNames, with at most
     * usedNames.size() minus one attempts; a null or empty candidate comes back unchanged. For
     * example, "Ride" with [ride, ride, ride (2)] tries "Ride (2)", then "Ride (3)", and returns
     * "Ride (3)".
     */
    public static String uniqueName(String candidate, List<String> usedNames, Locale locale) {
        String result = candidate;
        if (!TextUtils.isEmpty(candidate)) {
            int counter = 2;
            int maxTries = usedNames.size();
            while (usedNames.contains(result.toLowerCase(locale)) && counter <= maxTries) {
                result = candidate + " (" + counter + ")";
                counter++;
            }
        }
        return result;
    }

    /**
     * True for null, empty or whitespace-only names.
     */
    public static boolean isBlank(String name) {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim());
    }

    /**
     * Names a location through NavUtils, passing the localized home and work labels.
     */
    public final String describeLocation(Location2 location) {
        return NavUtils.getLocationName(location, this.context.getString(R.string.navui_home_location), this.context.getString(R.string.navui_work_location));
    }

    public final void processNextTrack() {
        boolean needMoreWork = true;
        // needMoreWork becomes true only when processTrack finishes a track at once; any step
        // handed to a task leaves it false and ends the loop.
        while (pendingTracks != null && needMoreWork) {
            needMoreWork = false;
            if (NavUtils.isEmptyCollection(pendingTracks)) {

                // All tracks are done: both tasks are released and cleared before the listener's
                // action runs, and the listener must be a TrackImportFragment.ActionCallback for
                // the cast to succeed.
                if (locationStorage != null) {
                    locationStorage.release();
                    locationStorage = null;
                }

                if (trackTask != null) {
                    trackTask.release();
                    trackTask = null;
                }

                ((TrackImportFragment.ActionCallback) listener).action.execute();

            } else {
                // Removing from the end handles the tracks in reverse input order.
                TrackTask.Track track = pendingTracks.remove(pendingTracks.size() - 1);
                if (DebugFlags.DEBUG_VERBOSE) {
                    String message = "start processing Track: " + track;
                }

                String name = track.getName();
                // Imported tracks without a start time get the current time in whole seconds (for
                // example, 12345 ms becomes 12); the updater receives the track and its name.
                if (track.getStartTime() == 0L && track.getSource() == TrackTask.TrackSource.IMPORTED) {
                    long timestamp = System.currentTimeMillis() / 1000L;
                    if (DebugFlags.DEBUG_VERBOSE) {
                        String message = "processTrackImportTimeStamp: " + track;
                    }
                    TrackTaskListener importTimeStampUpdater = new TrackTaskListener(this, track, name);
                    this.trackTask.updateTrack(track, timestamp, importTimeStampUpdater);
                } else {
                    needMoreWork = processTrack(track, name);
                }
            }
        }
    }

    public final boolean processTrack(TrackTask.Track track, String name) {

        if (DebugFlags.DEBUG_VERBOSE) {
            String message = "processTrackName: " + track;
        }

        // A blank name starts a location lookup for the track's start point with a listener for
        // this track; returning false stops the loop.
        if (isBlank(name)) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "getDepartureLocation for " + track;
            }
            this.locationStorage.updateLocation(track.getStartPoint(), new DestinationLocationListener(this, track));
            return false;
        }

        boolean unique = true;
        int matchingNamePos = 0;

        // importedNames contains this track's own name, so one case-insensitive match is expected;
        // a second match marks the name as a duplicate.
        for (String trackName : this.importedNames) {
            if (trackName.equalsIgnoreCase(name)) {
                matchingNamePos++;
            }
            if (matchingNamePos > 1) {
                unique = false;
                break;
            }
        }

        if (!unique) {
            // Builds the new name against the lowercased names using the device's current locale;
            // the rename listener gets the old and new names.
            String newTrackName = uniqueName(name, this.importedNames, this.context.getResources().getConfiguration().locale);
            String oldName = track.getName();
            this.trackTask.renameTrack(track, newTrackName, new LanguageToggleListener(this, oldName, newTrackName));
            return false;
        }

        // The name is present and unique, so the caller goes on to the next track.
        return true;
    }

    @Override
    public void onTracks(List<TrackTask.Track> tracks) {
        int initialCapacity = tracks.size();
        pendingTracks = new ArrayList<>(initialCapacity);
        importedNames = new ArrayList<>(initialCapacity);
        for (TrackTask.Track track : tracks) {
            pendingTracks.add(track);
            String trackName = track.getName();
            if (!isBlank(trackName)) {
                importedNames.add(trackName.toLowerCase(this.context.getResources().getConfiguration().locale));
            }
        }
        processNextTrack();
    }

}
