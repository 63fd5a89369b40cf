/*
 * Runnable that restarts the controller's search and keeps its current query instead of rebuilding
 * it.
 */
package app.search.session;

public final class SearchRestartTask implements Runnable {

    public final PoiSearchController searchController;

    public SearchRestartTask(PoiSearchController searchController) {
        this.searchController = searchController;
    }

    @Override
    public final void run() {
        searchController.restartSearch(false);
    }
}
