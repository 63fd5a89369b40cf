/*
 * Checks that a PoiTypeFilter accepts a place only when its type equals the type the filter was
 * built with. Places are Location2 proxies that answer only getType.
 */
package app.navigation.guidance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import app.core.Location2;

public class PoiTypeFilterTest {

    /**
     * A Location2 whose getType returns the given type; every other method returns null.
     */
    private static Location2 placeOf(final Location2.LocationType type) {
        return (Location2) Proxy.newProxyInstance(Location2.class.getClassLoader(),
                new Class<?>[] {Location2.class},
                (proxy, method, args) -> "getType".equals(method.getName()) ? type : null);
    }

    @Test
    public void acceptsOnlyPlacesOfTheDestinationsType() {
        // An arrival at a point of interest, as the stored-location listener filters My Places.
        final PoiTypeFilter filter = new PoiTypeFilter(Location2.LocationType.POI);

        // A POI filter accepts a POI and rejects an address.
        assertTrue(filter.test(placeOf(Location2.LocationType.POI)));
        assertFalse(filter.test(placeOf(Location2.LocationType.ADDRESS)));
        // Built for ADDRESS, the filter accepts an address, so the accepted type follows the
        // constructor argument.
        assertTrue(new PoiTypeFilter(Location2.LocationType.ADDRESS).test(placeOf(Location2.LocationType.ADDRESS)));
    }
}
