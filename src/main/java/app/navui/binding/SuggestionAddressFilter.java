package app.navui.binding;

import app.model.FilterModel2;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import o0.v.b.l;

/**
 * Stateless shared instance that binds a label's text descriptor to the suggestion address
 * property.
 */
public final class SuggestionAddressFilter implements l {

    public static final SuggestionAddressFilter INSTANCE = new SuggestionAddressFilter();

    @Override
    public final Object g(Object filter) {
        FilterModel2 filterModel = (FilterModel2) filter;
        return filterModel.addFilter(
                NavLabel.Attribute.TEXT_DESCRIPTOR,
                NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_ADDRESS
        );
    }
}
