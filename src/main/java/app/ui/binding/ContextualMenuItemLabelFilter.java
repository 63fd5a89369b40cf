/*
 * Stateless Kotlin function, shared through a single instance, that adds to a filter model a
 * pairing of the label text attribute with the menu item text property and returns what addFilter
 * returns.
 */
package app.ui.binding;

import app.model.FilterModel2;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.controlport.NavLabel;

import kotlin.jvm.functions.Function1;

public final class ContextualMenuItemLabelFilter implements Function1
{

    public static final ContextualMenuItemLabelFilter INSTANCE = new ContextualMenuItemLabelFilter();

    @Override
    public final Object invoke(Object value) {
        FilterModel2 filterModel2 = (FilterModel2) value;
        return filterModel2.addFilter(NavLabel.Attribute.TEXT, NavContextualMenuItem.MenuItemProperty.TEXT);
    }
}
