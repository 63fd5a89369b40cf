package app.personalization.suggest;

import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;

/**
 * The requests handed to the personalization engine with their listeners. A request that is
 * cancelled before the engine answers drops the answer.
 */
public final class PersonalizationRequests {

    private PersonalizationRequests() {
    }

    /** Asks for the learned locations; the list or the failure code goes to the callback. */
    public static final class LearnedLocationsRequest implements PersonalizationBridge.ListTarget {
        public final DestinationSuggestionsTask.SuggestionsCallback listener;
        public boolean cancelled;

        public LearnedLocationsRequest(DestinationSuggestionsTask.SuggestionsCallback listener) {
            this.listener = listener;
        }
    }

    /** Asks the engine to forget places; on success the context that asked reloads. */
    public static final class UnlearnRequest implements PersonalizationBridge.SuggestionTarget {
        public final DestinationSuggestionsTask.SuggestionContext listener;
        public boolean cancelled;

        public UnlearnRequest(DestinationSuggestionsTask.SuggestionContext listener) {
            this.listener = listener;
        }
    }

    /** Switches learning on or off; the state that the engine set goes back to the options. */
    public static final class LearningStateRequest implements PersonalizationBridge.LearningTarget {
        public final DestinationSuggestionsTask.SuggestionOptions listener;
        public boolean cancelled;

        public LearningStateRequest(DestinationSuggestionsTask.SuggestionOptions listener) {
            this.listener = listener;
        }
    }
}
