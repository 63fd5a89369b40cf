/*
 * Exports tracks in a chosen format and then opens the export screen. execute reads the tracks and
 * format with readParameters and hands them to the location set exchange task when one is
 * available. It releases that task and starts the ExportScreen intent whether or not the export
 * ran. Parameters come from the typed action parameters or, when those are empty, from the URI
 * parameters parsed in the constructor.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.ExportScreen;
import com.obsatro.navui.appkit.action.ExportRoutesAction;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.action2.ActionKey;
import app.core.GeoCoderException;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.settings.NavigationHost;
import app.reporting.ScreenHost;
import app.util.DebugFlags;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportRoutes extends ActionHandlerBase implements ExportRoutesAction {

    /**
     * URI parameters parsed at construction and read only when there are no typed parameters.
     */
    public final HashMap<Object, Object> parameters2;
    public ArrayList<TrackTask.Track> tracks;
    public LocationSetExchangeTask.ExchangeFormat exportFormat;

    public ExportRoutes(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.parameters2 = NavTextUtils.parseUriParams(uri);
    }

    @Override
    public boolean execute() {

        try {
            this.readParameters();

        } catch (GeoCoderException ex) {
            // A GeoCoderException while reading parameters ends execute with false, without
            // exporting or opening the screen.
            return false;
        }

        if (DebugFlags.DEBUG_UI) {
            tracks.size();
        }

        final LocationSetExchangeTask lset = appContext.getStorage().getTask(LocationSetExchangeTask.class);

        // Without an exchange task the export is skipped, but the export screen still opens below.
        if (lset != null) {
            lset.exportTracks(tracks, exportFormat);
            lset.release();
        }

        final NavigationHost navigation = appContext.getSystemPort();

        final Intent i = new Intent(ExportScreen.class.getSimpleName());
        navigation.getViewModel(ScreenHost.class).startIntent(i);
        return true;
    }

    /**
     * Reads the tracks and export format either from the typed parameters or, when there are
     * none, the export format from the URI parameters.
     */
    @SuppressFBWarnings({"BC_UNCONFIRMED_CAST_OF_RETURN_VALUE"})
    public final boolean readParameters() {
        if (parameters.size() == 0) {
            if (null != parameters2 && !parameters2.isEmpty()) {
                for (Map.Entry<Object, Object> entry : parameters2.entrySet()) {
                    if (entry.getKey() instanceof ActionKey) {
                        // Only the entry keyed by the export format key is used, and its string is
                        // mapped with valueOf, so a name that matches no constant throws
                        // IllegalArgumentException.
                        if (entry.getKey().equals(exportFormatKey)) {
                            this.exportFormat = LocationSetExchangeTask.ExchangeFormat.valueOf((String) entry.getValue());
                        }
                    }
                }
            } else {
                throw new IllegalStateException("No parameters passed to export action");
            }
        } else {
            // With typed parameters, at least two are needed: the track list and the format.
            if (parameters.size() < 2) {
                throw new IllegalStateException("Expecting 2 parameters");
            }
            this.tracks = (ArrayList<TrackTask.Track>) (List) tracksExportKey.resolve(parameters).orNull();
            // An empty track list is rejected before any export is attempted.
            if (this.tracks.size() == 0) {
                throw new IllegalArgumentException("List of Tracks to export is empty");
            }
            this.exportFormat = (LocationSetExchangeTask.ExchangeFormat) exportFormatKey.resolve(parameters).orNull();
        }

        return true;
    }

}
