/*
 * Last step of the destination-suggestion chain: passes the mapped list and the source's routing
 * mode to the handler's callback.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.personalization.PredictionEngineSource;

import java.util.List;

public final class SuggestionConsumer implements io.reactivex.functions.Consumer<List<Object>> {

    public final PersonalizationBridge.DestinationSuggestionHandler listener;

    public final PredictionEngineSource source;


    public SuggestionConsumer(final PersonalizationBridge.DestinationSuggestionHandler listener,
            final PredictionEngineSource source) {
        super();

        this.listener = listener;
        this.source = source;
    }


    @Override
    public void accept(final List<Object> suggestions) {
        // No cancellation check is made; an unknown source throws in mapEngineSource before
        // anything is delivered.
        this.listener.callback.deliver((List) suggestions, PersonalizationBridge.mapEngineSource(this.source));
    }
}
