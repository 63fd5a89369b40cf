/*
 * Maps each predicted destination in the learned-locations chain to a suggestion, using the
 * handler's notifyOnEmpty flag as toSuggestion's road-shield switch.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.personalization.PredictedDestination;

public final class PredictedDestinationMapper implements io.reactivex.functions.Function<PredictedDestination, Object> {

    public final PersonalizationBridge.LearnedLocationsHandler handler;


    public PredictedDestinationMapper(final PersonalizationBridge.LearnedLocationsHandler handler) {
        super();

        this.handler = handler;
    }


    @Override
    public Object apply(final PredictedDestination source) {
        return PersonalizationBridge.toSuggestion(source, this.handler.notifyOnEmpty);
    }
}
