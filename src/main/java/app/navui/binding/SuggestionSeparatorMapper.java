/*
 * Stateless function, shared through INSTANCE. It calls addFilter on a filter model, pairing the
 * label TEXT_DESCRIPTOR with SUGGESTION_START_TIME_SEPARATOR, and returns whatever addFilter
 * returns.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class SuggestionSeparatorMapper implements Function1 {
    public static final SuggestionSeparatorMapper INSTANCE = new SuggestionSeparatorMapper();

    @Override
    public final Object invoke(Object filterModel) {
        return ((FilterModel2) filterModel).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_TIME_SEPARATOR);
    }
}
