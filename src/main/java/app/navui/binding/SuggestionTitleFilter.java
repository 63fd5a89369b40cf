/*
 * Like the other filter functions here, adds one pair to a FilterModel2 and returns addFilter's
 * result. The pair links NavLabel's TEXT_DESCRIPTOR to the suggestion confirmation's TITLE
 * property.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;

import kotlin.jvm.functions.Function1;

public final class SuggestionTitleFilter implements Function1 {

    public static final SuggestionTitleFilter instance = new SuggestionTitleFilter();

    @Override
    public final Object invoke(Object filterModel) {
        return ((FilterModel2) filterModel).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavSuggestionConfirmationView.SuggestionConfirmationProperty.TITLE);
    }
}
