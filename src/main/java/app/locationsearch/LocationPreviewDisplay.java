/*
 * Opens the location preview screen for a location by sending an intent through the ScreenHost
 * component. The location is sent both as its persistent string and as its coordinate, is marked
 * as a custom push pin and is flagged as external.
 */
package app.locationsearch;

import android.content.Intent;

import com.obsatro.navui.appkit.LocationPreviewScreen;

import app.context.AppContext;
import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.reporting.ScreenHost;
import app.util.DebugFlags;
import app.support.Log2;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPreviewDisplay implements LocationDisplay {
    public final AppContext appContext;

    public LocationPreviewDisplay(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    @Override // app.locationsearch.LocationDisplay
    public void display(Location2 location2) {
        Intrinsics.checkNotNullParameter(location2, "location2");
        if (DebugFlags.DEBUG_UI) {
            Log2.concat("displayLocation(), location: ", location2);
        }
        // The intent action is the preview screen type's simple class name, not a platform action
        // string.
        Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
        intent.putExtra("navui-appscreen-location", location2.toPersistentString());
        intent.putExtra("navui-locationpreviewscreen-location-type", MapElement.MapElementType.CUSTOM_PUSH_PIN);
        intent.putExtra("navui-appscreen-location-lat-lon", location2.getCoordinate());
        // true marks the location as coming from outside the app's own screens.
        intent.putExtra("external_location_key", true);
        this.appContext.getSystemPort().getComponent(ScreenHost.class).startIntent(intent);
    }
}
