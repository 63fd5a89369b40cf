/*
 * Predicate that accepts a SavedPlace whose id equals the given id; the and, not, or and xor
 * combinators delegate to Predicates, so composed filters still use this test.
 */
package app.savedplaces;

import com.obsatro.welnenix.userprofile.SavedPlace;

import app.data.Predicate;
import app.data.Predicates;

/**
 * Predicate to find a place by id.
 */
public final class PlaceIdFilter implements Predicate {

    public final String placeId;

    public PlaceIdFilter(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public boolean test(Object place) {
		// The cast is unchecked, so an argument that is not a SavedPlace throws
		// ClassCastException; a null placeId never matches because equals is called on the place's
		// id.
		return ((SavedPlace) place).getId().equals(placeId);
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
