/*
 * After each edit, reconciles the typed text with the model's search and crossing strings and
 * hands the result to setSearchText. When a filter string exists, the work is passed to a
 * SuggestionTextUpdater through loadFilterIcon. When a crossing exists, text that still starts
 * with the search string and a space is split into a search prefix and a new crossing; otherwise
 * the crossing is dropped and a cursor position is computed. The other two watcher methods do
 * nothing.
 */
package app.search.controller;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.text.TextWatcher2;
import app.screen.NavUtils;
import app.util.NumberLocalizer;

import java.util.regex.Pattern;

/**
 * Keeps the search and crossing strings in sync with the search input text.
 */
public final class SearchTextWatcher implements TextWatcher2 {
	public final SearchPresenter presenter;

	public SearchTextWatcher(SearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void afterTextChanged(Editable s) {
		final SearchPresenter presenter = this.presenter;
		CharSequence searchInputString = presenter.searchController.getSearchInputDisplayString();
		String searchedText = searchInputString != null ? searchInputString.toString() : "";
		String searchString = presenter.searchController.getSearchString();

		searchString = searchString != null ? searchString : "";
		final String filterString = presenter.getSearchString();
		final String crossingString = presenter.searchController.getCrossingString();

		if (filterString != null) {
			presenter.loadFilterIcon(new SuggestionTextUpdater(presenter, filterString, searchedText,
				searchString));
		} else {
			if (crossingString != null) {
				String newCrossingText = searchInputString != null
					? searchInputString.toString()
					: "";
				final String searchPrefix = searchString + ' ';

				int newCrossingCursorPosition = 1;
				boolean crossingRemoved = false;
				String newSearchText;

				// For search "Main St" and typed "Main St Oak", the prefix is "Main St " and the
				// crossing "Oak"; the model is updated only if the crossing changed.
				final boolean newCrossingContainsOldString = kotlin.text.StringsKt.startsWith(newCrossingText, searchPrefix, false);

				if (newCrossingContainsOldString) {
					final String typedCrossing = newCrossingText.substring(searchPrefix.length()); //only take new crossing string
					newSearchText = newCrossingText.substring(0, searchPrefix.length());

					if (!NavUtils.equalsNullable(crossingString, typedCrossing)) {
						presenter.searchController.viewModel.putString(
							NavBaseSearchView.BaseSearchProperty.CROSSING_STRING, typedCrossing);
					}
					// The prefix, trailing space included, becomes the search string passed to
					// setSearchText.
					searchString = searchPrefix;
				} else {
					// Cuts off as many characters as the old crossing has; for "Main S Oak" with
					// crossing "Oak" this leaves "Main S ", then "Main S" after trimming.
					newSearchText = newCrossingText.substring(0,
						Math.max(0, newCrossingText.length() - crossingString.length()));

					// Read for its class initialisation only
					final Pattern decimalPattern = NumberLocalizer.decimalPattern;
					// Strip trailing spaces
					if (!newSearchText.isEmpty()) {
						int length = newSearchText.length();
						while (length > 0 && newSearchText.charAt(length - 1) == ' ') {
							length--;
						}
						newSearchText = newSearchText.substring(0, length);
					}
					// If the new text extends the old search string, the cursor goes to its end.
					if (kotlin.text.StringsKt.startsWith(newSearchText, searchString, false)) {
						newCrossingCursorPosition = newSearchText.length();
					} else {
						newCrossingCursorPosition = kotlin.text.StringsKt.indexOf(newSearchText, searchString, 0, false);
						if (newCrossingCursorPosition == -1) {
							// Put the cursor at the end of the common prefix
							int minLen = Math.min(newSearchText.length(), searchString.length());
							int diffIndex = 0;
							while (diffIndex < minLen) {
								char c = newSearchText.charAt(diffIndex);
								if (c != searchString.charAt(diffIndex)) {
									break;
								}
								diffIndex++;
							}
							// In the "Main S" example there is no match, and the common prefix
							// with "Main St" has length 6, so the cursor goes to 6.
							newCrossingCursorPosition = diffIndex;
						}
					}
					final ImageSpan crossingSpan = presenter.searchHeaderView.getCrossingSpan();

					// A non-null display text is assumed to be Spannable here.
					if (searchInputString != null) {
						((Spannable) searchInputString).removeSpan(crossingSpan);
					}

					// Clears the crossing, and crossingRemoved tells setSearchText that this
					// happened.
					presenter.searchController.setCrossingStringRaw(null);

					crossingRemoved = true;
				}

				presenter.searchController.setSearchText(searchString,
					newSearchText, crossingRemoved, newCrossingCursorPosition);
			} else {
				// Without a crossing, the display text is passed through unchanged with the cursor
				// at 0.
				presenter.searchController.setSearchText(searchString, searchedText, false, 0);
			}
		}
	}


	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* unused */}


	@Override public void onTextChanged(CharSequence s, int start, int before, int count) { /* unused */}
}
