/*
 * Wraps a Trip as a suggested destination of a given type. The id and target place come from the
 * trip, and the probability reported is always 1.0. Equality and hashing both use the trip and the
 * suggestion type together.
 */
package app.trip.suggestion;

import app.geo.model.MapPlace;
import app.geo.model.Trip;

import kotlin.jvm.internal.Intrinsics;

public final class ProposedDestinationImpl implements ProposedDestination2 {
    public final SuggestionType suggestionType;
    public final Trip trip;

    public ProposedDestinationImpl(Trip trip, SuggestionType suggestionType) {
        // Both arguments are checked for null here and the fields are final, so the null branches
        // in hashCode are never taken for an instance built by this constructor.
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(suggestionType, "suggestionType");
        this.trip = trip;
        this.suggestionType = suggestionType;
    }

    @Override // app.trip.suggestion.ProposedDestination2
    public double getProbability() {
        // With a probability of 1.0, this value passes a MinProbabilityFilter for any threshold up
        // to 100.
        return 1.0d;
    }

    @Override // app.trip.suggestion.ProposedDestination2
    public SuggestionType getSuggestionType() {
        return this.suggestionType;
    }

    @Override // app.trip.suggestion.ProposedDestination2
    public long getId() {
        return this.trip.id;
    }

    @Override // app.trip.suggestion.ProposedDestination2
    public MapPlace getTripInfo() {
        return this.trip.destination;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProposedDestinationImpl) {
                ProposedDestinationImpl proposedDestinationImpl = (ProposedDestinationImpl) obj;
                // Instances are equal only when both trip and type match, so the same trip under
                // two suggestion types gives two distinct entries.
                if (!Intrinsics.areEqual(this.trip, proposedDestinationImpl.trip) || !Intrinsics.areEqual(this.suggestionType, proposedDestinationImpl.suggestionType)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Trip trip = this.trip;
        // Uses the usual base-31 combination; for example, a trip hash of 5 and a type hash of 7
        // give 5 * 31 + 7 = 162.
        int hashCode = (trip != null ? trip.hashCode() : 0) * 31;
        SuggestionType suggestionType = this.suggestionType;
        return hashCode + (suggestionType != null ? suggestionType.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ProposedDestination(trip=");
        sb.append(this.trip);
        sb.append(", suggestionType=");
        sb.append(this.suggestionType);
        sb.append(")");
        return sb.toString();
    }
}
