/*
 * Implements the suggestions task's option interface, holding only the presenter it was built for
 * and declaring no methods of its own.
 */
package app.destination.suggestions;

import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;

public class SuggestionsListener implements DestinationSuggestionsTask.SuggestionOptions {
	public final DestinationSuggestions presenter;

	public SuggestionsListener(final DestinationSuggestions presenter) {
		this.presenter = presenter;
	}
}
