/*
 * Maps one engine suggestion to an app suggestion object for the DestinationSuggestionHandler
 * chain, choosing the form from the suggestion type's position. Each place it creates takes a new
 * id from the shared counter, and the handler's online flag selects the road-shield branch.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.personalization.ProposedDestination;
import com.obsatro.welnenix.personalization.ScheduledEvent;
import com.obsatro.welnenix.personalization.SuggestedDestination;
import com.obsatro.welnenix.userprofile.Trip;

import app.geo.model.MapPlace;
import app.personalization.suggest.model.ScheduledEventSuggestion;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.ProposedDestinationImpl;

import java.util.ArrayList;
import java.util.List;

public final class SuggestedDestinationMapper implements io.reactivex.functions.Function<SuggestedDestination, Object> {

    public final PersonalizationBridge.DestinationSuggestionHandler listener;


    public SuggestedDestinationMapper(PersonalizationBridge.DestinationSuggestionHandler listener) {
        super();

        this.listener = listener;
    }


    @Override
    public Object apply(final SuggestedDestination dest) {
        final PersonalizationBridge.DestinationSuggestionHandler listener = this.listener;
        final Object result;

        // Position 0 is a predicted destination, 1 a scheduled event, 2 a proposed trip; any other
        // position throws IllegalArgumentException, which ends the chain.
        switch (dest.getSuggestionType().ordinal()) {
            case 0:
                result = PersonalizationBridge.toSuggestion(dest.getPredictedDestination(),
                        listener.online);
                break;

            case 1:
                final ScheduledEvent scheduledEvent = dest.getScheduledEvent();
                final Place place = scheduledEvent.getPlace();
                // The event's place keeps its own name, and the event's start, end, offset and
                // summary are copied unchanged.
                final MapPlace location = PersonalizationBridge.createLocation(PersonalizationBridge.COUNTER.getAndIncrement(),
                        place, place.getName(), listener.online);

                result = new ScheduledEventSuggestion(location, scheduledEvent.getStartTimeUtc(),
                        scheduledEvent.getEndTimeUtc(), scheduledEvent.getStartTimeOffset(),
                        scheduledEvent.getSummary());
                break;

            case 2:
                final ProposedDestination pd = dest.getProposedDestination();
                final boolean online = listener.online;
                final MapPlace destination;
                final MapPlace pickup;
                // The trip id is taken first, then one per waypoint in order, then pickup, then
                // destination. With the counter at 10, two waypoints and a valid departure, the
                // trip gets 10, the waypoints 11 and 12, the pickup 13 and the destination 14;
                // with an invalid departure, the destination gets 13.
                final long id = PersonalizationBridge.COUNTER.getAndIncrement();
                final Trip trip = pd.getTrip();
                final List<Place> waypoints = trip.getWaypoints();
                final ArrayList<MapPlace> via = new ArrayList<>();

                for (Place waypoint : waypoints) {
                    MapPlace wp = PersonalizationBridge.createLocation(PersonalizationBridge.COUNTER.getAndIncrement(), waypoint,
                            waypoint.getName(), online);
                    via.add(wp);
                }

                Place tmpPoint = trip.getDeparture();

                // An invalid departure gives no pickup; the trip then receives null.
                if (tmpPoint.isValid()) {
                    pickup = PersonalizationBridge.createLocation(PersonalizationBridge.COUNTER.getAndIncrement(), tmpPoint,
                            trip.getDeparture().getName(), online);
                }
                else {
                    pickup = null;
                }

                tmpPoint = trip.getDestination();
                // Unlike the departure, the destination is not checked for validity before it is
                // converted.
                destination = PersonalizationBridge.createLocation(PersonalizationBridge.COUNTER.getAndIncrement(), tmpPoint,
                        trip.getDestination().getName(), online);

                final app.geo.model.Trip route = new app.geo.model.Trip(id, destination, pickup, via);
                result = new ProposedDestinationImpl(route, ProposedDestination2.SuggestionType.PROPOSED_DESTINATION);
                break;

            default:
                throw new IllegalArgumentException("Unknown suggested destination type: " + dest.getSuggestionType());
        }
        return result;
    }
}
