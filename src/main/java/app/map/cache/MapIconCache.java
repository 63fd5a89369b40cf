/*
 * Declares a serializable SearchItem that can be copied, attached to a TaskContext, checked
 * against an icon version, and asked to create an icon file per IconType.
 */
package app.map.cache;

import app.core.TaskContext;
import app.search.adapter.SearchItem;

import java.io.File;
import java.io.Serializable;

public interface MapIconCache extends SearchItem, Serializable {

    /**
     * Each constant carries the lowercase string kept in type; for example, MAP_PIN holds mappin.
     */
    public enum IconType {
        LIST_ICON("listicon"),
        MAP_PIN("mappin");

        public final String type;

        private IconType(String type) {
            this.type = type;
        }
    }

    @Override
    void activate();

    void addListener(TaskContext tContext);

    MapIconCache copy();

    File createIconFile(MapStoreHost mscContext, IconType iconType);

    boolean isValid(String iconVersion);
}
