/*
 * Adapts a list model to a button bar: the filter model pairs three
 * NavButtonBarView.ButtonBarProperty keys with the NavListView.ListAttribute of the same name.
 */
package app.navview;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavListView;

public final class ButtonBarFilters
{
    public static FilterModel<NavButtonBarView.ButtonBarProperty, NavListView.ListAttribute> createFilterModel(final Model<NavListView.ListAttribute> model)
    {
        // Each addFilter returns a FilterModel, so the chained result is returned directly;
        // directive list, click listener and overflow listener are the only three pairs set.
        return FilterModel.create(model, NavButtonBarView.ButtonBarProperty.class)
            .addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavListView.ListAttribute.FILTERED_DIRECTIVE_LIST)
            .addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavListView.ListAttribute.CLICK_LISTENER)
            .addFilter(NavButtonBarView.ButtonBarProperty.DIRECTIVE_OVERFLOW_LISTENER, NavListView.ListAttribute.DIRECTIVE_OVERFLOW_LISTENER);
    }
}
