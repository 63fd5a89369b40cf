/*
 * Declares a serializable SearchItem that holds a GeoPoint entry and can be copied, renamed
 * through setFileName and attached to a TaskContext. It resolves its cache File against a
 * MapStoreHost.
 */
package app.map.cache;

import app.core.GeoPoint;
import app.core.TaskContext;
import app.search.adapter.SearchItem;

import java.io.File;
import java.io.Serializable;

public interface MapCacheStore extends SearchItem, Serializable {
    @Override
    void activate();

    void addListener(TaskContext tContext);

    MapCacheStore copy();

    File getCacheFile(MapStoreHost mscContext);

    GeoPoint getEntry();

    void setEntry(GeoPoint geoPoint);

    void setFileName(String str);
}
