/*
 * Contract that ContactSearchProvider drives: setEnabled on start, refresh on pause, deactivate on
 * release, isEnabled on theme change.
 */
package app.search.mobile;

import app.map.cache.MapCacheStore;
import app.map.cache.MapIconCache;

public interface SearchFeature {
    void activate();
    void deactivate();
    void setEnabled(boolean enabled);
    boolean isEnabled();
    void setResultsHandler(SearchStateObserver handler);
    MapCacheStore createItem(MapIconCache adapter);
    MapIconCache createResults(MapIconCache query);
    void refresh();
}
