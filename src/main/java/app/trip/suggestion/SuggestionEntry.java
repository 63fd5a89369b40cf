/*
 * Holds a suggestion selection together with its rank and score, all as final values set once by
 * the constructor.
 */
package app.trip.suggestion;

import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;

public class SuggestionEntry {
    public final DestinationSuggestionsTask.SuggestionSelection destination;
    public final int rank;
    public final int score;

    public SuggestionEntry(DestinationSuggestionsTask.SuggestionSelection suggestionSelection, int rank, int score) {
        this.destination = suggestionSelection;
        this.rank = rank;
        this.score = score;
    }
}
