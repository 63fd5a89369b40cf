/*
 * Every engine call gets its own request object, which is stored in one of three copy-on-write
 * sets and wrapped in a bridge handler before it goes to the engine, so execute() can reach each
 * request still held. Suggestion listeners live in two maps that form a chain: provider.listeners
 * maps a caller's callback to a wrapper, and bridge.suggestionListeners maps that wrapper to the
 * engine handler. setOptions and removeListener keep both maps and the engine registration in
 * step, and the location calls convert micro-degrees to degrees.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CoordinatesList;
import com.obsatro.welnenix.personalization.LearningState;
import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;

import app.core.GeoPoint;
import app.map.placement.PersonalizedSuggestionProvider;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.SuggestionEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Destination suggestions over the personalization engine: learned locations, unlearning, the
 * learning state and the suggestion listeners. Each request waits until the engine answers it
 * through the bridge's handlers; releasing the task marks the waiting ones cancelled.
 */
public final class DestinationSuggester implements DestinationSuggestionsTask {
    public final PersonalizationBridge bridge;
    public final PersonalizedSuggestionProvider provider;
    /**
     * Copy-on-write sets let execute() loop over a snapshot; this class only adds to them, and it
     * empties them all at once in execute().
     */
    public final Set<PersonalizationRequests.LearnedLocationsRequest> locationRequests = new CopyOnWriteArraySet<>();
    public final Set<PersonalizationRequests.UnlearnRequest> unlearnRequests = new CopyOnWriteArraySet<>();
    public final Set<PersonalizationRequests.LearningStateRequest> learningRequests = new CopyOnWriteArraySet<>();
    /**
     * Default tag; configureMsc overwrites it.
     */
    public String mscTagName = "DestinationSuggestionsTask";

    public DestinationSuggester(PersonalizationBridge bridge, PersonalizedSuggestionProvider provider) {
        this.bridge = bridge;
        this.provider = provider;
    }

    @Override
    public void setListener(SuggestionsCallback listener) {
        final PersonalizationRequests.LearnedLocationsRequest request =
                new PersonalizationRequests.LearnedLocationsRequest(listener);
        locationRequests.add(request);
        // The handler is built around the request and the bridge's onlineEnabled flag.
        bridge.personalization.getLearnedLocations(
                new PersonalizationBridge.LearnedLocationsHandler(request, bridge.onlineEnabled));
    }

    @Override
    public void onSuggestionsLoaded(SuggestionContext context, List<ProposedDestination2> suggestions) {
        final CoordinatesList coordinates = new CoordinatesList();
        // An empty suggestion list still sends an unlearn call, with an empty coordinates list.
        for (ProposedDestination2 suggestion : suggestions) {
            final GeoPoint point = suggestion.getTripInfo().coordinates;
            // Micro-degrees to degrees, e.g. a latitude of 52520000 becomes 52.52.
            coordinates.add(new Coordinates(point.getLatitudeMicro() / 1E6, point.getLongitudeMicro() / 1E6));
        }
        final PersonalizationRequests.UnlearnRequest request = new PersonalizationRequests.UnlearnRequest(context);
        unlearnRequests.add(request);
        bridge.personalization.unlearnLocations(coordinates, new PersonalizationBridge.UnlearnLocationsHandler(request));
    }

    @Override
    public void showSuggestions(boolean isWork, SuggestionOptions options) {
        final PersonalizationRequests.LearningStateRequest request =
                new PersonalizationRequests.LearningStateRequest(options);
        learningRequests.add(request);
        // isWork true switches learning on, and false switches it off.
        bridge.personalization.setLearningState(isWork ? LearningState.ENABLED : LearningState.DISABLED,
                new PersonalizationBridge.LearningStateHandler(request));
    }

    /**
     * Registers the entry's selection for suggestions with the entry's rank and score, replacing
     * its earlier registration; a null entry removes every registration of this task.
     */
    @Override
    public void setOptions(SuggestionEntry settingsChangeListener) {
        if (settingsChangeListener == null) {
            // Loops over a copy of the keys because removeListener deletes entries from that same
            // map during the loop.
            for (PersonalizationBridge.SuggestionCallback callback : new ArrayList<>(provider.listeners.keySet())) {
                removeListener(callback);
            }
            return;
        }
        // The entry's destination has to be a bridge SuggestionCallback; any other type throws
        // ClassCastException here.
        final PersonalizationBridge.SuggestionCallback callback =
                (PersonalizationBridge.SuggestionCallback) settingsChangeListener.destination;
        // Any earlier registration is dropped first, so calling again with the same callback
        // replaces its engine listener rather than adding a second one.
        removeListener(callback);
        // Scheduled-event places are resolved before the list reaches the callback.
        final PersonalizedSuggestionProvider.SuggestionCallback wrapper =
                new PersonalizedSuggestionProvider.SuggestionCallback(callback, provider.taskContext);
        final PersonalizationBridge.DestinationSuggestionHandler handler =
                new PersonalizationBridge.DestinationSuggestionHandler(wrapper, bridge.onlineEnabled);
        // These two puts record the chain from callback to wrapper to handler that removeListener
        // later follows.
        provider.listeners.put(callback, wrapper);
        bridge.suggestionListeners.put(wrapper, handler);
        bridge.personalization.addDestinationSuggestionsListener(settingsChangeListener.rank,
                settingsChangeListener.score, handler);
    }

    private void removeListener(PersonalizationBridge.SuggestionCallback callback) {
        // A callback that was never registered, or a wrapper without a handler, stops the walk and
        // leaves the engine untouched.
        final PersonalizedSuggestionProvider.SuggestionCallback wrapper = provider.listeners.remove(callback);
        if (wrapper != null) {
            final PersonalizationBridge.DestinationSuggestionHandler handler = bridge.suggestionListeners.remove(wrapper);
            if (handler != null) {
                bridge.personalization.removeDestinationSuggestionsListener(handler);
            }
        }
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // Only the tag is stored; the enabled flag is not kept.
        this.mscTagName = mscTagName;
    }

    @Override
    public String getMscTagName() {
        return mscTagName;
    }

    @Override
    public void execute() {
        // Each flag is set before the sets are cleared, so a handler that still holds its request
        // sees it as cancelled after this class has let go of it.
        for (PersonalizationRequests.LearnedLocationsRequest request : locationRequests) {
            request.cancelled = true;
        }
        for (PersonalizationRequests.UnlearnRequest request : unlearnRequests) {
            request.cancelled = true;
        }
        for (PersonalizationRequests.LearningStateRequest request : learningRequests) {
            request.cancelled = true;
        }
        locationRequests.clear();
        unlearnRequests.clear();
        learningRequests.clear();
    }
}
