/*
 * A shared stateless function that maps a label's text descriptor attribute onto the list view's
 * LIST_DESCRIPTION_LABEL property, returning the result of that single addFilter call.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.viewkit.NavListView;

import app.model.FilterModel2;

import kotlin.jvm.functions.Function1;

public final class ListDescriptionFilter implements Function1 {

    public static final ListDescriptionFilter INSTANCE = new ListDescriptionFilter();

    @Override
    public Object invoke(Object value) {
        FilterModel2 input = (FilterModel2) value;
        return input.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavListView.ListAttribute.LIST_DESCRIPTION_LABEL);
    }
}
