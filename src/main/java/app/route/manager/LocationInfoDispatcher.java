/*
 * Takes a completed map of route keys to location lists and saves a boolean location setting for
 * each key through the favorite-settings sync. Dispatchers chain: after its own pass, a dispatcher
 * forwards the same map to the next one and only clears every list afterwards. As a result, each
 * dispatcher in the chain saves its settings before any list is emptied.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;

import app.core.Location2;
import app.screen.NavUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocationInfoDispatcher implements LocationInfoManagerImpl.LookupHandler {
    public final LocationInfoManagerImpl.FavoriteSettingsSync callback;
    public final LocationInfoManagerImpl.LookupHandler next;

    public LocationInfoDispatcher(LocationInfoManagerImpl.FavoriteSettingsSync favoriteSettingsSync, LocationInfoManagerImpl.LookupHandler lookupHandler) {
        this.callback = favoriteSettingsSync;
        this.next = lookupHandler;
    }

    public final void dispatch(Map locations) {
        LocationInfoManagerImpl.FavoriteSettingsSync favoriteSettingsSync = this.callback;
        LocationInfoManagerImpl.LookupHandler lookupHandler = this.next;
        for (Map.Entry entry : (Set<Map.Entry>) locations.entrySet()) {
            // For a non-empty list, only the first location's coordinate decides the setting. It
            // is saved as true when isUnfiltered returns false for that coordinate.
            if (!NavUtils.isEmptyCollection((Collection) entry.getValue())) {
                favoriteSettingsSync.saveLocationSetting((String) entry.getKey(), !LocationInfoManagerImpl.isUnfiltered(favoriteSettingsSync.outer, ((Location2) ((List) entry.getValue()).get(0)).getCoordinate()));
            } else {
                // When the list counts as empty, the key is saved as false.
                favoriteSettingsSync.saveLocationSetting((String) entry.getKey(), false);
            }
        }
        if (lookupHandler != null) {
            ((LocationInfoDispatcher) lookupHandler).dispatch(locations);
        }
        for (Map.Entry entry : (Set<Map.Entry>) locations.entrySet()) {
            ((List) entry.getValue()).clear();
        }
    }
}
