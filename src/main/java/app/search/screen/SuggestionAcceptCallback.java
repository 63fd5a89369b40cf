/*
 * Completion callback for the map framing done by SuggestionRefresher: when it runs, the
 * destination pin is redrawn at the suggestion's coordinates.
 */
package app.search.screen;

import app.mapview.MapController;

public final class SuggestionAcceptCallback implements MapController.CompletionCallback {

    public final SuggestionConfirmationScreen.SuggestionRefresher refresher;

    public SuggestionAcceptCallback(SuggestionConfirmationScreen.SuggestionRefresher refresher) {
        this.refresher = refresher;
    }

	@Override
	public final void run2() {
		refresher.map.redrawDestinationPin(refresher.suggestion.getTripInfo().coordinates);
	}
}
