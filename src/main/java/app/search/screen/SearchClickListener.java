package app.search.screen;

import android.view.View;

import app.text.ClickListener;

/**
 * Closes the confirmation screen. Shown-status is reported before the suggestions are reset, then
 * the screen navigates back.
 */
public final class SearchClickListener implements ClickListener {

    public final SuggestionConfirmationScreen screen;

    @Override
    public final void onClick(final View it) {
        screen.reportShown();
        screen.suggestions.reset();
        screen.navigateBack();
    }

    public SearchClickListener(final SuggestionConfirmationScreen screen) {
        this.screen = screen;
    }
}
