/*
 * Last step of the learned-locations chain: takes the mapped suggestion list and passes it with
 * the engine source's routing mode to the request's listener, unless the request is cancelled.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.personalization.PredictionEngineSource;

import app.trip.suggestion.ProposedDestination2;

import java.util.List;

public final class PredictedDestinationConsumer implements io.reactivex.functions.Consumer<List<Object>> {

    public final PersonalizationBridge.LearnedLocationsHandler handler;

    public final PredictionEngineSource source;


    public PredictedDestinationConsumer(final PersonalizationBridge.LearnedLocationsHandler handler,
            final PredictionEngineSource source) {
        super();

        this.handler = handler;
        this.source = source;
    }


    @Override
    public void accept(final List<Object> suggestions) {
        final PersonalizationBridge.ListTarget target = this.handler.callback;
        // The mode is computed before the cancellation check, so an unknown source throws even for
        // a cancelled request.
        final ProposedDestination2.RoutingMode mode = PersonalizationBridge.mapEngineSource(this.source);
        final PersonalizationRequests.LearnedLocationsRequest request =
                (PersonalizationRequests.LearnedLocationsRequest) target;

        if (!request.cancelled) {
            // The raw cast relies on every element being a ProposedDestination2 produced by
            // PredictedDestinationMapper.
            request.listener.onSuggestions((List) suggestions, mode);
        }
    }
}
