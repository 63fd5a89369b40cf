/*
 * Runnable that asks the location info manager's favorite settings to reload favorites, passing
 * null as the only argument.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;

public final class LocationInfoRefresher implements Runnable {
    public final LocationInfoManagerImpl locationInfoManager;

    public LocationInfoRefresher(final LocationInfoManagerImpl locationInfoManager) {
        this.locationInfoManager = locationInfoManager;
    }

    @Override
    public final void run() {
        this.locationInfoManager.favoriteSettings.loadFavorites(null);
    }
}
