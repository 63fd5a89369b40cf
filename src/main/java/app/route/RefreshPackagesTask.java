/*
 * Runnable that, when run, asks the client library's map data API to refresh its map data
 * packages, and returns nothing.
 */
package app.route;

import app.nav.NavClientManager;

public final class RefreshPackagesTask implements Runnable {

    public final NavClientManager clientLibraryContext;

    public RefreshPackagesTask(NavClientManager navClientManager) {
        this.clientLibraryContext = navClientManager;
    }

    public final void run() {
        this.clientLibraryContext.getMapDataApi().refreshMapDataPackages();
    }
}
