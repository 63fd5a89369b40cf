/*
 * Turns one proposed destination into a Maybe of the destination to keep, for use as the flatMap
 * function in SuggestionCallback.deliver. Other suggestion types pass through unchanged. A
 * scheduled event takes its coordinate from the first source that works, in order: its own place,
 * coordinates parsed from the address text, or an address search run with the callback's task
 * context. An event that cannot be located yields an empty Maybe, which leaves it out of the
 * delivered list.
 */
package app.map.placement;

import android.text.TextUtils;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.MaybeSchedulerTransformer;
import app.core.TaskContext;
import app.search3.LocationSearchObservable;
import app.geo.model.MapPlace;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.ProposedDestinationDetails;
import app.util.CoordinateParser;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.internal.operators.maybe.MaybeJust;

import java.util.EnumSet;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceResolver<T, R> implements Function {
    public final PersonalizedSuggestionProvider.SuggestionCallback callback;

    public PlaceResolver(PersonalizedSuggestionProvider.SuggestionCallback suggestionCallback) {
        this.callback = suggestionCallback;
    }

    @Override
    public Object apply(Object o) {
        ProposedDestination2 suggestedDestination = (ProposedDestination2) o;
        Intrinsics.checkNotNullParameter(suggestedDestination, "it");
        PersonalizedSuggestionProvider.SuggestionCallback suggestionCallback = this.callback;
        // Throws NullPointerException here if the resolver was built with a null callback.
        Objects.requireNonNull(suggestionCallback);
        ProposedDestination2.SuggestionType suggestionType = suggestedDestination.getSuggestionType();
        Maybe result;
        // Only scheduled-event suggestions (ordinal 4) need their place resolved
        if (suggestionType == null || suggestionType.ordinal() != 4) {
            // Wrapped as is, so the flatMap keeps these items without any lookup.
            result = new MaybeJust<>(suggestedDestination);
            Intrinsics.checkNotNullExpressionValue(result, "Maybe.just(suggestedDestination)");
        } else {
            // This cast depends on the type check above; an event of another class would throw
            // ClassCastException.
            ProposedDestinationDetails scheduledEvent = (ProposedDestinationDetails) suggestedDestination;
            MapPlace place = scheduledEvent.getTripInfo();
            Intrinsics.checkNotNullExpressionValue(place, "scheduledEvent.place");
            Maybe maybePlace;
            // A place with a zero coordinate has to be resolved from its address
            if (!(place.coordinates.getLatitude() == 0 && place.coordinates.getLongitude() == 0)) {
                maybePlace = new MaybeJust<>(place);
                Intrinsics.checkNotNullExpressionValue(maybePlace, "Maybe.just(place)");
            } else {
                AddressFields addressFields = place.address;
                if (addressFields != null) {
                    GeoPoint geoPoint = null;
                    // TextUtils.isEmpty is true for both null and "", so either case goes to the
                    // empty branch and drops the event.
                    if (!TextUtils.isEmpty(addressFields.getFullAddress())) {
                        try {
                            AddressFields coordinateAddress = place.address;
                            Intrinsics.checkNotNull(coordinateAddress);
                            // When the address text parses as coordinates, the search is skipped
                            // and the place is copied at the parsed point.
                            geoPoint = CoordinateParser.parseCoordinates(coordinateAddress.getFullAddress());
                        } catch (IllegalStateException ignored) {
                            // not a coordinate string; geocode the address instead
                        }
                        if (geoPoint != null) {
                            MapPlace placeAtCoordinate = suggestionCallback.copyWithCoordinate(place, geoPoint);
                            maybePlace = new MaybeJust<>(placeAtCoordinate);
                        } else {
                            TaskContext taskContext = suggestionCallback.taskContext;
                            AddressFields searchAddress = place.address;
                            Intrinsics.checkNotNull(searchAddress);
                            String formattedAddress = searchAddress.getFullAddress();
                            Intrinsics.checkNotNullExpressionValue(formattedAddress, "place.address!!.formattedAddress");
                            EnumSet searchOptions = EnumSet.of(LocationSearchTask.SearchType.SEARCH_ADDRESSES);
                            Intrinsics.checkNotNullExpressionValue(searchOptions, "EnumSet.of(LocationSearc…Options.SEARCH_ADDRESSES)");
                            Intrinsics.checkNotNullParameter(taskContext, "taskContext");
                            Intrinsics.checkNotNullParameter(formattedAddress, "searchString");
                            Intrinsics.checkNotNullParameter(searchOptions, "searchOptions");
                            // Restricted to address results, so the formatted address is geocoded
                            // and other kinds of search are not run.
                            LocationSearchObservable locationSearch = new LocationSearchObservable<>(taskContext, formattedAddress, 200000, searchOptions);
                            Maybe geocodedCoordinate = new MaybeCreate<>(locationSearch).compose(MaybeSchedulerTransformer.INSTANCE);
                            Intrinsics.checkNotNullExpressionValue(geocodedCoordinate, "Maybe.create { emitter: …s.applySchedulersMaybe())");
                            // A failed search leaves this event out, as an empty one does, so the
                            // rest of the list is still delivered.
                            maybePlace = geocodedCoordinate.map(new CoordinatePlaceMapper<>(suggestionCallback, place)).onErrorComplete();
                        }
                    } else {
                        maybePlace = MaybeEmpty.INSTANCE;
                    }
                } else {
                    // A place with a zero coordinate and no address cannot be located, so the
                    // event is dropped.
                    maybePlace = MaybeEmpty.INSTANCE;
                }
                Intrinsics.checkNotNullExpressionValue(maybePlace, "if (place.address != nul…ybe.empty()\n            }");
            }
            // On an empty maybePlace this map never runs, so the event stays out; otherwise the
            // place found is handed to PlaceSetter together with the event.
            result = maybePlace.map(new PlaceSetter<>(scheduledEvent));
            Intrinsics.checkNotNullExpressionValue(result, "getMaybePlace(clPlace)\n …edEvent\n                }");
        }
        return result;
    }
}
