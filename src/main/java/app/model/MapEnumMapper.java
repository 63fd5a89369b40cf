/*
 * Key mapper that translates a key through an enum-to-enum map; a key missing from the map
 * converts to null.
 */
package app.model;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;

import java.util.Map;

public final class MapEnumMapper implements Model.KeyMapper {
    public final Map map;

    public MapEnumMapper(Map map) {
        this.map = map;
    }

    @Override
    public final Enum convert(Enum key) {
        int i = FilterModel.NONE;
        return (Enum) this.map.get(key);
    }
}
