/*
 * Makes the search result root view clickable only while the result collection has entries,
 * setting and clearing its click listener to match.
 */
package app.navui.binding;

import app.data.ValueConsumer;
import app.screen.NavUtils;

import com.obsatro.navui.sigviewkit.SigSearchResultView;

import java.util.Collection;

public final class SearchResultListener implements ValueConsumer<Collection<?>> {

    public final SigSearchResultView searchResultHolder;

    @Override
    public void accept(final Collection<?> entries) {
        SigSearchResultView resultHolder = searchResultHolder;

        if (!NavUtils.isEmptyCollection(entries)) {
            resultHolder.rootView.setOnClickListener(resultHolder.clickListener);
        } else {
            resultHolder.rootView.setOnClickListener(null);
            // setOnClickListener marks the view clickable even for a null listener, so
            // clickability is turned off after it.
            resultHolder.rootView.setClickable(false);
        }
    }

    public SearchResultListener(final SigSearchResultView searchResultHolder) {
        this.searchResultHolder = searchResultHolder;
    }
}
