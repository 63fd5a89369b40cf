/*
 * Stateless function object, shared through the static instance, that takes a FilterModel2 and
 * chains three addFilter calls pairing the button's drawable, text descriptor and click listener
 * with the confirmation view's MODIFY_BUTTON properties; the result of the last call is returned.
 */
package app.navui.binding;

import app.model.FilterModel2;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import kotlin.jvm.functions.Function1;

public final class SuggestionButtonMapper implements Function1 {
    public static final SuggestionButtonMapper instance = new SuggestionButtonMapper();

    @Override
    public final Object invoke(Object o) {
        // The cast is unchecked, so an argument that is not a FilterModel2 throws
        // ClassCastException.
        FilterModel2 buttonModel = (FilterModel2) o;
        int defaultValue = SigSuggestionConfirmationView.DEFAULT_VALUE;
        return buttonModel
                .addFilter(NavButton.ButtonProperty.DRAWABLE, NavSuggestionConfirmationView.SuggestionConfirmationProperty.MODIFY_BUTTON_IMAGE)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.MODIFY_BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavSuggestionConfirmationView.SuggestionConfirmationProperty.MODIFY_BUTTON_CLICK_LISTENER);
    }
}
