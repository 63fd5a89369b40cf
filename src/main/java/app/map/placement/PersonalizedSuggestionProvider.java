/*
 * Wraps a personalization suggestion listener so that every delivered destination list passes
 * through PlaceResolver before it reaches that listener. deliver turns the list into an
 * Observable, flat-maps each item to a Maybe, collects the items that emit into one List and
 * forwards it with the same routing mode. The outer provider only keeps its bridge and task
 * context and creates an empty map.
 */
package app.map.placement;

import app.core.GeoPoint;
import app.core.TaskContext;
import app.geo.model.MapPlace;
import app.personalization.suggest.PersonalizationBridge;
import app.trip.suggestion.ProposedDestination2;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFlatMapMaybe;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalizedSuggestionProvider implements SuggestionProvider {
    public final PersonalizationBridge personalizationApi;
    public final TaskContext taskContext;
    public final HashMap<PersonalizationBridge.SuggestionCallback, SuggestionCallback> listeners;

    public PersonalizedSuggestionProvider(PersonalizationBridge personalizationBridge, TaskContext taskContext) {
        Intrinsics.checkNotNullParameter(personalizationBridge, "clPersonalizationApi");
        Intrinsics.checkNotNullParameter(taskContext, "taskContext");
        this.personalizationApi = personalizationBridge;
        this.taskContext = taskContext;
        this.listeners = new HashMap<>();
    }

    public static final class SuggestionCallback implements PersonalizationBridge.SuggestionCallback {
        /**
         * Subscription of the most recent deliver call; null before the first call and replaced on
         * each later one.
         */
        public Disposable subscription;
        public final PersonalizationBridge.SuggestionCallback parentListener;
        public final TaskContext taskContext;

        public SuggestionCallback(PersonalizationBridge.SuggestionCallback suggestionCallback, TaskContext taskContext) {
            Intrinsics.checkNotNullParameter(suggestionCallback, "parentListener");
            Intrinsics.checkNotNullParameter(taskContext, "taskContext");
            this.parentListener = suggestionCallback;
            this.taskContext = taskContext;
        }

        @Override
        public void deliver(List<ProposedDestination2> list, ProposedDestination2.RoutingMode routingMode) {
            Intrinsics.checkNotNullParameter(list, "suggestedDestinations");
            Intrinsics.checkNotNullParameter(routingMode, "source");
            // Disposing the previous run first means an older, slower resolution can no longer
            // call the parent listener after a newer list has arrived.
            Disposable previous = this.subscription;
            if (previous != null) {
                previous.dispose();
            }
            Observable destinations = Observable.fromIterable(list);
            PlaceResolver placeResolver = new PlaceResolver<>(this);
            // Items whose Maybe completes empty are dropped, so three inputs with one unresolvable
            // event give a list of two. Results join the list in completion order, so a geocoded
            // event can come after items that followed it in the input.
            Single resolvedDestinations = new ObservableFlatMapMaybe<>(destinations, placeResolver, false).toList();
            Intrinsics.checkNotNullExpressionValue(resolvedDestinations, "Observable.fromIterable(…                .toList()");
            this.subscription = resolvedDestinations.subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    List resolved = (List) o;
                    parentListener.deliver(resolved, routingMode);
                }
            }, Functions.ON_ERROR_MISSING);
        }

        /**
         * Builds a new MapPlace that copies every field except the coordinates, which come from
         * geoPoint; the given place is left unchanged.
         */
        public final MapPlace copyWithCoordinate(MapPlace mapPlace, GeoPoint geoPoint) {
            return new MapPlace(mapPlace.id, geoPoint, mapPlace.address, mapPlace.name, mapPlace.iconUri, mapPlace.category, mapPlace.roadShields);
        }
    }
}
