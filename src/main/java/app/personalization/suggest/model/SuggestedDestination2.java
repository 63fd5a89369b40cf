/*
 * Every field is final and is set once in the constructor, and both the id and the trip info come
 * from the same place object.
 */
package app.personalization.suggest.model;

import app.geo.model.MapPlace;
import app.trip.suggestion.ProposedDestination2;

/**
 * A destination that the personalization engine suggests, with the engine's confidence in it.
 */
public final class SuggestedDestination2 implements ProposedDestination2 {
    public final MapPlace place;
    public final SuggestionType suggestionType;
    public final double confidenceLevel;

    public SuggestedDestination2(MapPlace place, SuggestionType suggestionType, double confidenceLevel) {
        this.place = place;
        this.suggestionType = suggestionType;
        this.confidenceLevel = confidenceLevel;
    }

    @Override
    public SuggestionType getSuggestionType() {
        return this.suggestionType;
    }

    @Override
    public long getId() {
        // Delegates to the place, so two suggestions for one place share an id.
        return this.place.id;
    }

    @Override
    public MapPlace getTripInfo() {
        return this.place;
    }

    @Override
    public double getProbability() {
        // Returned exactly as the engine gave it; no range is checked or enforced here.
        return this.confidenceLevel;
    }
}
