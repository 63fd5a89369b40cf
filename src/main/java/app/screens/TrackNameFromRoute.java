/*
 * Renames a track after its route once the track's destination has loaded, using a "departure to
 * destination" format string resource. The owning importer turns both ends into text. If either
 * text is empty or the format fails, the default track name is used instead. Either name is first
 * made unique among the importer's already imported names. It is then passed to the track task's
 * rename call, together with a listener that receives the old and new names.
 */
package app.screens;

import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.Location2;
import app.search3.LocationStorageHelper;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.IllegalFormatException;
import java.util.List;

public class TrackNameFromRoute implements LocationStorageTask.LocationListener2 {
    public final TrackImporter owner;
    public final TrackTask.Track track;
    public final Location2 fromLocation;

    /**
     * @param track        The track to rename
     * @param fromLocation The departure used to name the new track
     * @see #onLocationsLoaded(List)
     */
    public TrackNameFromRoute(TrackImporter owner, TrackTask.Track track, Location2 fromLocation) {
        this.owner = owner;
        this.track = track;
        this.fromLocation = fromLocation;
    }

    /**
     * Called with the destination of the track to rename
     */
    @Override
    public void onLocationsLoaded(List<Location2> destinations) {
        String trackName = null;
        // Only the first loaded location is used. A null or empty list leaves destination null,
        // and that null is passed on to describeLocation as it is.
        Location2 destination = NavUtils.isEmptyCollection(destinations) ? null : destinations.get(0);
        TrackImporter owner = this.owner;
        if (DebugFlags.DEBUG_VERBOSE) {
            String message = "nameTrackAsFromAToB with departure[" + fromLocation + "] and destination[" + destination + "]";
        }
        String departureName = owner.describeLocation(fromLocation);
        String destinationName = owner.describeLocation(destination);
        if (!TextUtils.isEmpty(departureName) && !TextUtils.isEmpty(destinationName)) {
            // A malformed format resource throws IllegalFormatException. Catching it leaves
            // trackName null, so the default-name branch runs.
            try {
                trackName = String.format(owner.context.getString(R.string.navui_route_start_to_destination), departureName, destinationName);
            } catch (IllegalFormatException e) {
                // Falls back to the default name below.
            }
        }
        if (!TextUtils.isEmpty(trackName)) {
            String uniqueName = TrackImporter.uniqueName(trackName, owner.importedNames, owner.context.getResources().getConfiguration().locale);
            String oldName = track.getName();
            owner.trackTask.renameTrack(track, uniqueName, new LanguageToggleListener(owner, oldName, uniqueName));
        } else {
            // The default track name, made unique among the imported names.
            String defaultName = TrackImporter.uniqueName(owner.context.getString(R.string.navui_track_default_name), owner.importedNames, owner.context.getResources().getConfiguration().locale);
            owner.trackTask.renameTrack(track, defaultName, new LanguageToggleListener(owner, track.getName(), defaultName));
        }
    }

    @Override
    public void onComplete() {
        // On completion, this listener is handed to LocationStorageHelper.onLocationFailed.
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override
    public void onChanged(boolean oldLocation, Location2 extra) {

    }
}
