/*
 * Stateless predicate shared through INSTANCE. It keeps a Product when the map update manager's
 * static isRegionAvailable check accepts it.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.update.Product;
import app.data.Predicate;

public final class MapUpdateFilter implements Predicate {
    public static final MapUpdateFilter INSTANCE = new MapUpdateFilter();

    @Override
    public final boolean test(Object input) {
        return MapUpdateManagerImpl.isRegionAvailable((Product) input);
    }
}
