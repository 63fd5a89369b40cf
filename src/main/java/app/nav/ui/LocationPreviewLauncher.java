/*
 * Opens the location preview screen for a position delivered through the simulation listener
 * callback. The request marks the location as a route-end range, enables background search results
 * and tags the route bar as the action source. The intent is handed to the ScreenHost service
 * obtained through the controller's host system port.
 */
package app.nav.ui;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.Objects;

public final class LocationPreviewLauncher implements BelleRioTask.SimulationListener {
    public final NavHomeController appScreen;

    @Override
    public final void onPosition(Location2 loc) {
        NavHomeController appScreen = this.appScreen;
        // A null controller fails here with NullPointerException, before the location is checked.
        Objects.requireNonNull(appScreen);

        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilders.concat("startLocationPreviewScreen(), location: ", loc);
        }
        // A null location is ignored and no screen is started.
        if (loc != null) {
            // The intent action is the preview screen's simple class name, and the location
            // travels as its persistent string form.
            Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("navui-locationpreviewscreen-location-type", MapElement.MapElementType.ROUTE_END_RANGE);
            intent.putExtra("navui-enable-background-search-results", true);
            intent.putExtra("navui-appscreen-action-source", Integer.toString(R.id.preview_screen_route_planned_from_route_bar_source));

            intent.putExtra("navui-appscreen-location", loc.toPersistentString());
            appScreen.host.getSystemPort().getService(ScreenHost.class).startIntent(intent);
        }
    }

    public LocationPreviewLauncher(NavHomeController appScreen) {
        this.appScreen = appScreen;
    }
}
