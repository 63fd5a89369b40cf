/*
 * An Rx mapping function that casts its input to MapPlace, sets it as the place of the target
 * ScheduledEventSuggestion, and returns that target as R.
 */
package app.map.placement

import app.personalization.suggest.model.ScheduledEventSuggestion
import app.geo.model.MapPlace
import app.trip.suggestion.ProposedDestinationDetails
import io.reactivex.functions.Function

class PlaceSetter<T, R>(val target: ProposedDestinationDetails) : Function<T, R> {

    override fun apply(t: T & Any): R {
        val place = t as MapPlace
        // This throws if the target is not a ScheduledEventSuggestion, and the cast to R is
        // unchecked.
        return (target as ScheduledEventSuggestion).also { it.place = place } as Any as R
    }

}
