/*
 * Mapper that turns a map into a LinkedList of its values in the map's iteration order and drops
 * the keys.
 */
package d.a.a.g1.p.session;

import app.data.Mapper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

public final class MapValuesToList implements Mapper, Serializable {
    public static final MapValuesToList INSTANCE = new MapValuesToList();

    @Override
    public final Object apply(Object input) {
        Map map = (Map) input;
        return new LinkedList(map.values());
    }
}
