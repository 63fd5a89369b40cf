/*
 * Describes a suggested destination through its kind, id, target place and probability, and
 * declares the routing modes and suggestion kinds.
 */
package app.trip.suggestion;

import app.geo.model.MapPlace;

import java.io.Serializable;

public interface ProposedDestination2 extends Serializable {

    public enum RoutingMode {
        ONBOARD,
        ONLINE,
        HYBRID_ONBOARD,
        HYBRID_ONLINE
    }

    public enum SuggestionType {
        HOME,
        WORK,
        FAVORITE,
        RECENT,
        SCHEDULED_EVENT,
        LOCATION,
        PROPOSED_DESTINATION
    }

    SuggestionType getSuggestionType();

    long getId();

    MapPlace getTripInfo();

    /**
     * The returned fraction is scaled by 100 in MinProbabilityFilter before it is compared with a
     * percentage threshold.
     */
    double getProbability();

}
