/*
 * Runs once a marker drawable is ready, splits the current search text into a modifier prefix and
 * the rest, and sends the rest to the presenter's search controller. If the text starts with the
 * whole prefix, the prefix is cut off and the filter is kept. Otherwise the filter is cleared, and
 * the trimmed text is sent with a cursor based on how much of the prefix the text still matches.
 */
package app.search.controller;

import android.graphics.drawable.Drawable;

import app.navview.MarkerStyles;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionTextUpdater implements MarkerStyles.DrawableCallback {
    public final SearchPresenter presenter;
    public final String modifier;
    public final String text;
    public final String searchKey;

    public SuggestionTextUpdater(SearchPresenter searchPresenter, String modifier, String text, String searchKey) {
        this.presenter = searchPresenter;
        this.modifier = modifier;
        this.text = text;
        this.searchKey = searchKey;
    }

    @Override
    public final void onDrawableReady(Drawable drawable) {
        String prefix;
        // With a drawable the prefix gets a leading space as well, so for modifier "near" the
        // prefix is " near " rather than "near ".
        if (drawable != null) {
            prefix = " " + this.modifier + " ";
        } else {
            prefix = this.modifier + " ";
        }
        String current = this.text;
        boolean filterCleared = false;
        int fallbackOffset = 2;
        // The match is case-sensitive because ignoreCase is false.
        boolean startsWithPrefix = kotlin.text.StringsKt.startsWith(current, prefix, false);
        int cursor = 1;
        String remainder;
        if (!startsWithPrefix) {
            int matched;
            // After the loop, matched is one past the longest leading piece of the prefix that the
            // text shares, or the prefix length if every piece matched. For prefix " near " and
            // text " nea", the pieces " " through " nea" match and " near" fails, so matched is 5.
            for (matched = 1; matched < prefix.length(); matched++) {
                String partial = prefix.substring(0, matched);
                Intrinsics.checkNotNullExpressionValue(partial, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                if (!kotlin.text.StringsKt.startsWith(current, partial, false)) {
                    break;
                }
            }
            // trim leading and trailing whitespace of the current text
            int end = current.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean isBlank = Intrinsics.compare(current.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else if (!isBlank) {
                    break;
                } else {
                    end--;
                }
            }
            remainder = current.subSequence(start, end + 1).toString();
            int trimmedLength = remainder.length();
            // trim leading and trailing whitespace of the prefix
            int prefixEnd = prefix.length() - 1;
            int prefixStart = 0;
            boolean prefixStartFound = false;
            while (prefixStart <= prefixEnd) {
                boolean isBlank = Intrinsics.compare(prefix.charAt(!prefixStartFound ? prefixStart : prefixEnd), 32) <= 0;
                if (!prefixStartFound) {
                    if (!isBlank) {
                        prefixStartFound = true;
                    } else {
                        prefixStart++;
                    }
                } else if (!isBlank) {
                    break;
                } else {
                    prefixEnd--;
                }
            }
            // The cursor is matched minus 1 when the trimmed text is at least as long as the
            // trimmed prefix, minus 2 otherwise, then clamped to 0 through the remainder length.
            // For " nea": 3 < 4, so 5 - 2 = 3, clamped to 3. For text "near" with prefix "near ",
            // matched is 5 and 4 >= 4, so the cursor is 4.
            cursor = Math.max(0, Math.min(matched - (trimmedLength >= prefix.subSequence(prefixStart, prefixEnd + 1).toString().length() ? 1 : fallbackOffset), remainder.length()));
            this.presenter.searchController.clearSearchFilter();
            filterCleared = true;
        } else {
            // Here the cursor stays at 1 and filterCleared stays false, and the text after the
            // prefix goes on unchanged.
            remainder = current.substring(prefix.length());
            Intrinsics.checkNotNullExpressionValue(remainder, "(this as java.lang.String).substring(startIndex)");
        }
        this.presenter.searchController.setSearchText(this.searchKey, remainder, filterCleared, cursor);
    }
}
