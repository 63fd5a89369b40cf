/*
 * A stateless function that adds one filter pair to a FilterModel2. The pair links NavQuantity's
 * QUANTITY attribute to the suggestion confirmation's SUGGESTION_START_TIME property, and the
 * function returns addFilter's result.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.viewkit.NavSuggestionConfirmationView;

import app.model.FilterModel2;

import kotlin.jvm.functions.Function1;

public final class SuggestionStartTimeFilter implements Function1 {

    public static final SuggestionStartTimeFilter instance = new SuggestionStartTimeFilter();

    @Override
    public final Object invoke(Object filterModel) {
        return ((FilterModel2) filterModel).addFilter(NavQuantity.Attribute.QUANTITY, NavSuggestionConfirmationView.SuggestionConfirmationProperty.SUGGESTION_START_TIME);
    }
}
