/*
 * Destination listener for a SuggestionsScreen: on selection it dismisses the suggestions first
 * and then opens confirmation for the chosen index, for example index 2.
 */
package app.search.screen;

import app.nav.kit.views.DestinationSelectedListener;

public final class ScreenModeForwarder implements DestinationSelectedListener {
  public final SuggestionsScreen screen;

  public ScreenModeForwarder(SuggestionsScreen suggestionsScreen) {
    this.screen = suggestionsScreen;
  }

  @Override
  public final void onSelect(int bestIndex) {
    this.screen.dismissSuggestions();
    this.screen.openConfirmation(bestIndex);
  }
}
