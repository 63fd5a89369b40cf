/*
 * Predicate over SigLocation.PointTag values that accepts a tag whose location's folder name
 * equals one SavedPlace's id; the combinators delegate to Predicates.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;

import app.data.Predicate;
import app.data.Predicates;
import app.poi.detail.SigLocation;

/**
 * Predicate to match a tagged SigLocation to SavedPlace.
 */
public final class PlaceIdMatch implements Predicate {

    public final SavedPlace place;

    public PlaceIdMatch(final SavedPlace place) {
        this.place = place;
    }

    @Override
    public boolean test(Object value) {
        // Both casts are unchecked: the value must be a PointTag and its location a SigLocation,
        // or ClassCastException is thrown. For example, a tag whose location has folder name "p1"
        // matches the place with id "p1".
        SigLocation.PointTag tag = (SigLocation.PointTag) value;
		return place.getId().equals(((SigLocation) tag.location).getFolderName());
	}

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
