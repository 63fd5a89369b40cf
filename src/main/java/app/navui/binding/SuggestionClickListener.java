/*
 * Click listener for one suggestion row; on click it gives that row's index to every destination
 * selected callback registered in the suggestions model.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;
import app.nav.kit.views.DestinationSelectedListener;

import com.obsatro.navui.sigviewkit.SigSuggestionsView;
import com.obsatro.navui.viewkit.NavSuggestionsView;

public final class SuggestionClickListener implements ClickListener {
    public final SigSuggestionsView view;
    /**
     * Fixed when the row is built, so it is the row's position in the list at the last refresh.
     */
    public final int index;

    public SuggestionClickListener(SigSuggestionsView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onClick(View unused) {
        // Each callback must be a DestinationSelectedListener, or the cast throws.
        for (Object callback : this.view.modelReader.getModelCallbacks(NavSuggestionsView.SuggestionsProperty.SELECTED_DESTINATION_LISTENER)) {
            ((DestinationSelectedListener) callback).onSelect(this.index);
        }
    }
}
