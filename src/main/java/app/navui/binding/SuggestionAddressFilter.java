/*
 * Stateless function, shared through one INSTANCE, that adds a filter on a FilterModel2 linking
 * the label's text descriptor to the suggestion address property, and returns what addFilter
 * returns.
 */
package app.navui.binding;

import app.model.FilterModel2;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import kotlin.jvm.functions.Function1;

public final class SuggestionAddressFilter implements Function1 {

    public static final SuggestionAddressFilter INSTANCE = new SuggestionAddressFilter();

    @Override
    public final Object invoke(Object filter) {
        // The argument must be a FilterModel2, or the cast throws ClassCastException.
        FilterModel2 filterModel = (FilterModel2) filter;
        return filterModel.addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR,
                NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_ADDRESS
        );
    }
}
