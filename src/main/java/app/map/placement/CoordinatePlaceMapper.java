/*
 * Maps a geocoded GeoPoint to a copy of one fixed MapPlace moved to that point, using the
 * callback's copyWithCoordinate; PlaceResolver applies it inside Maybe.map after an address
 * search.
 */
package app.map.placement;

import app.core.GeoPoint;
import app.geo.model.MapPlace;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class CoordinatePlaceMapper<T, R> implements Function {
    public final PersonalizedSuggestionProvider.SuggestionCallback callback;
    public final MapPlace place;

    public CoordinatePlaceMapper(PersonalizedSuggestionProvider.SuggestionCallback suggestionCallback, MapPlace place2) {
        this.callback = suggestionCallback;
        this.place = place2;
    }

    @Override
    public Object apply(Object o) {
        // The input must be a GeoPoint; any other type throws ClassCastException before the null
        // check.
        GeoPoint geoPoint = (GeoPoint) o;
        Intrinsics.checkNotNullParameter(geoPoint, "wgs84Coordinate");
        return this.callback.copyWithCoordinate(this.place, geoPoint);
    }
}
