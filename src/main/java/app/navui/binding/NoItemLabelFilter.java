/*
 * Stateless Function1 that takes a FilterModel2 and adds a filter linking the label's
 * TEXT_DESCRIPTOR to the list's NO_ITEM_LABEL attribute. It returns whatever addFilter returns.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class NoItemLabelFilter implements Function1 {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final NoItemLabelFilter INSTANCE = new NoItemLabelFilter();

    @Override // o0.v.b.l
    public final Object invoke(Object obj) {
        FilterModel2 filterField = (FilterModel2) obj;
        int initMarker = SigListView.INIT_MARKER;
        return filterField.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavListView.ListAttribute.NO_ITEM_LABEL);
    }
}
