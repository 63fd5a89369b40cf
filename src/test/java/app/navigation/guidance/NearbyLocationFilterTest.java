/*
 * Checks that a NearbyLocationFilter built from a centre and a threshold of 500 micro-degrees
 * accepts a place close to the centre and rejects places that are too far north or east. Places
 * are Location2 proxies that answer only getCoordinate.
 */
package app.navigation.guidance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;

public class NearbyLocationFilterTest {

    /**
     * A Location2 whose getCoordinate returns the given point; every other method returns null.
     */
    private static Location2 placeAt(final GeoPoint coordinate) {
        return (Location2) Proxy.newProxyInstance(Location2.class.getClassLoader(),
                new Class<?>[] {Location2.class},
                (proxy, method, args) -> "getCoordinate".equals(method.getName()) ? coordinate : null);
    }

    @Test
    public void comparesMicroDegreesAgainstTheThreshold() {
        // 500 micro-degrees, as the stored-location listener uses it: about 55 m of latitude.
        final NearbyLocationFilter filter = new NearbyLocationFilter(new GeoPoint2(52.0, 4.0), 500);

        // 0.0003 degrees is 300 micro-degrees on each axis, under 500, so the place passes.
        assertTrue(filter.test(placeAt(new GeoPoint2(52.0003, 4.0003))));
        // 0.001 degrees north is 1000 micro-degrees, over 500, so the place is rejected.
        assertFalse(filter.test(placeAt(new GeoPoint2(52.001, 4.0))));
        // 0.002 degrees east is 2000 micro-degrees, over 500, so the place is rejected even with
        // the latitude unchanged.
        assertFalse(filter.test(placeAt(new GeoPoint2(52.0, 4.002))));
    }
}
