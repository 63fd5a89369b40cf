package app.personalization.suggest.model;

import app.geo.model.MapPlace;
import app.trip.suggestion.ProposedDestinationDetails;

/**
 * A suggested destination taken from a scheduled event: its place, its times and its summary.
 * The place may be replaced once it has been resolved further.
 */
public final class ScheduledEventSuggestion implements ProposedDestinationDetails {
    public MapPlace place;
    public final long startTimeUtc;
    public final long endTimeUtc;
    public final long startTimeOffset;
    public final String summary;

    public ScheduledEventSuggestion(MapPlace place, long startTimeUtc, long endTimeUtc, long startTimeOffset,
            String summary) {
        this.place = place;
        this.startTimeUtc = startTimeUtc;
        this.endTimeUtc = endTimeUtc;
        this.startTimeOffset = startTimeOffset;
        this.summary = summary;
    }

    @Override
    public SuggestionType getSuggestionType() {
        return SuggestionType.SCHEDULED_EVENT;
    }

    @Override
    public long getId() {
        return this.place.id;
    }

    @Override
    public MapPlace getTripInfo() {
        return this.place;
    }

    @Override
    public double getProbability() {
        // A scheduled event is a fixed appointment, so it is as certain as a stored trip.
        return 1.0d;
    }

    @Override
    public long getStartTime() {
        return this.startTimeUtc;
    }

    @Override
    public long getEndTime() {
        return this.endTimeUtc;
    }

    @Override
    public String getLabel() {
        return this.summary;
    }
}
