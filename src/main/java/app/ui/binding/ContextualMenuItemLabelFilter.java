package app.ui.binding;

import app.model.FilterModel2;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.controlport.NavLabel;

import o0.v.b.l;

/**
 * Maps the menu item's text onto the inner label's text attribute.
 */
public final class ContextualMenuItemLabelFilter implements l
{

    public static final ContextualMenuItemLabelFilter INSTANCE = new ContextualMenuItemLabelFilter();

    @Override
    public final Object g(Object value) {
        FilterModel2 filterModel2 = (FilterModel2) value;
        return filterModel2.addFilter(NavLabel.Attribute.TEXT, NavContextualMenuItem.MenuItemProperty.TEXT);
    }
}
