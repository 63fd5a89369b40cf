/*
 * A stateless function that registers two filter pairs on a FilterModel2. They link NavList's
 * LIST_ADAPTER and LIST_CALLBACK to the matching NavListView list attributes, and the function
 * returns what the second addFilter call returns.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.viewkit.NavListView;

import app.model.FilterModel2;

import kotlin.jvm.functions.Function1;

public final class ListFilterBinder implements Function1 {

    /**
     * A single shared instance is enough because the class holds no state.
     */
    public static final ListFilterBinder instance = new ListFilterBinder();

    @Override
    public final Object invoke(Object filterModel) {
        return ((FilterModel2) filterModel)
                .addFilter(NavList.Attribute.LIST_ADAPTER, NavListView.ListAttribute.LIST_ADAPTER)
                .addFilter(NavList.Attribute.LIST_CALLBACK, NavListView.ListAttribute.LIST_CALLBACK);
    }
}
