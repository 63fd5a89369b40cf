/*
 * Stateless function, shared through INSTANCE, that takes a FilterModel2 and returns it with two
 * filters added, tying a button's text and click listener properties to the confirmation view's
 * cancel-button properties.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class CancelButtonFilter implements Function1 {
    public static final CancelButtonFilter INSTANCE = new CancelButtonFilter();

    @Override
    public final Object invoke(Object o) {
        // The argument must be a FilterModel2; anything else throws ClassCastException.
        FilterModel2 filterModel2 = (FilterModel2) o;
        return filterModel2.addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.CANCEL_BUTTON_TEXT).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavSuggestionConfirmationView.SuggestionConfirmationProperty.CANCEL_BUTTON_CLICK_LISTENER);
    }
}
