/*
 * Checks CoordinateSearchProvider.isCoordinate on decimal and degree-minute-second coordinate
 * text, a street address, an empty string and null, where only the two coordinate forms count.
 */
package app.search.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoordinateSearchProviderTest {
    @Test
    public void onlyTypedCoordinatesAreSearchedAsCoordinates() {
        assertTrue(CoordinateSearchProvider.isCoordinate("52.37654, 4.89175"));
        assertTrue(CoordinateSearchProvider.isCoordinate("N 52 22 35 E 4 53 30"));
        assertFalse(CoordinateSearchProvider.isCoordinate("Damrak 1 Amsterdam"));
        assertFalse(CoordinateSearchProvider.isCoordinate(""));
        // A null query is answered with false rather than an exception.
        assertFalse(CoordinateSearchProvider.isCoordinate(null));
    }
}
