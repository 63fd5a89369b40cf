/*
 * Filters map elements: accepts every element whose type is not LOCATION; the stateless INSTANCE
 * can be shared.
 */
package app.nav.ui;

import app.data.Predicate;
import app.map.defaultmap.MapElement;

public final class NotLocationPredicate implements Predicate<MapElement> {

    public static final NotLocationPredicate INSTANCE = new NotLocationPredicate();

    @Override
    public final boolean test(MapElement mapElement) {
        return mapElement.type != MapElement.MapElementType.LOCATION;
    }

}
