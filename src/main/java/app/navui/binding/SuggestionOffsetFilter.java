/*
 * Stateless Function1 that adds a filter linking a label's TEXT_DESCRIPTOR to the suggestion
 * confirmation's SUGGESTION_START_OFFSET property and returns the result of addFilter.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class SuggestionOffsetFilter implements Function1 {
    /**
     * One shared instance is enough because it holds no state.
     */
    public static final SuggestionOffsetFilter INSTANCE = new SuggestionOffsetFilter();

    @Override // o0.v.b.l
    public final Object invoke(Object obj) {
        FilterModel2 filterField = (FilterModel2) obj;
        int initMarker = SigSuggestionConfirmationView.INIT_MARKER;
        return filterField.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_OFFSET);
    }
}
