/*
 * Predicate that accepts a SavedPlace whose id equals the folder name held by one SigLocation;
 * SingleFolderOperation uses it to find a destination's saved place.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;

import app.data.Predicate;
import app.data.Predicates;
import app.poi.detail.SigLocation;

/**
 * Predicate to match SigLocation to SavedPlace.
 */
public final class ItemMatch implements Predicate {

    public final SigLocation item;

    public ItemMatch(final SigLocation item) {
        this.item = item;
    }

    @Override
    public boolean test(Object value) {
		// The item's folder name serves as the saved-place id: an item whose folder name is "p1"
		// matches the place with id "p1". Input that is not a SavedPlace throws
		// ClassCastException.
		return ((SavedPlace) value).getId().equals(item.getFolderName());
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
