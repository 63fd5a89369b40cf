/*
 * A shared stateless function that maps a progress button's text and click-listener attributes
 * onto the primary button properties of a suggestion confirmation view's model.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavProgressButton;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;

import kotlin.jvm.functions.Function1;

public final class ConfirmationButtonFilter implements Function1 {

    public static final ConfirmationButtonFilter INSTANCE = new ConfirmationButtonFilter();

    @Override
    public Object invoke(Object input) {
        FilterModel2 filtered = (FilterModel2) input;
        // The result of the first addFilter is chained into the second, so text reads
        // PRIMARY_BUTTON_TEXT and the click listener reads PRIMARY_BUTTON_CLICK_LISTENER.
        return filtered.addFilter(
                NavProgressButton.Attribute.TEXT_DESCRIPTOR,
                NavSuggestionConfirmationView.SuggestionConfirmationProperty.PRIMARY_BUTTON_TEXT)
                .addFilter(NavProgressButton.Attribute.CLICK_LISTENER,
                        NavSuggestionConfirmationView.SuggestionConfirmationProperty.PRIMARY_BUTTON_CLICK_LISTENER);
    }
}
