/*
 * Handles the location lookup result for a map element on the location preview screen. On success
 * it copies the location and releases the element. When the screen is setting home or work and has
 * an action URI, it stores the copy's persistent string and the search verb in a SearchParams as
 * the result action. It then refreshes the screen. On failure it only releases the element.
 */
package app.screens;

import com.obsatro.navui.appkit.SearchScreen;

import app.action2.ActionKey;
import app.action2.ActionKeys;
import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.util.DebugFlags;
import support.text.StringBuilders;

public final class LocationResultListener implements MapElement.MapElementLocationListener {
    public final LocationPreviewScreenImpl screen;

    @Override
    public final void onLocationChanged(MapElement mapElement, Location2 location) {
        LocationPreviewScreenImpl screen = this.screen;
        if (location != null) {
            // The copy is made before mapElement.release(), and only the copy is used afterwards.
            Location2 locationCopy = location.copy();
            mapElement.release();
            // Both conditions must hold: the verb is SET_HOME or SET_WORK and actionUri is
            // non-null. Otherwise the location only leads to a refresh.
            if ((SearchScreen.SearchAction.SET_HOME.equals(screen.searchVerb) || SearchScreen.SearchAction.SET_WORK.equals(screen.searchVerb)) && screen.actionUri != null) {
                SearchParams searchParams = new SearchParams();
                ActionKey<String> addressKey = ActionKeys.locationPersistKey;
                String address = locationCopy.toPersistentString();
                searchParams.params.put(addressKey, address);
                ActionKey<SearchScreen.SearchAction> modeKey = ActionKeys.searchScreenVerbKey;
                SearchScreen.SearchAction searchMode = screen.searchVerb;
                searchParams.params.put(modeKey, searchMode);
                screen.setResultAction(screen.actionUri, searchParams);
            }
            screen.refresh();
        } else {
            // The element is released on both branches, so every callback ends it.
            mapElement.release();
            if (DebugFlags.WARN) {
                StringBuilders.newBuilder("Failed to get location for element type: ").append(mapElement.type).toString();
            }
        }
    }

    public LocationResultListener(LocationPreviewScreenImpl screen) {
        this.screen = screen;
    }
}
