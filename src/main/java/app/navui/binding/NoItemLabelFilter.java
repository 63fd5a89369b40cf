package app.navui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.viewkit.NavListView;

import app.model.FilterModel2;
import o0.v.b.l;

/**
 * Stateless singleton that binds a label's text descriptor to the list's no-item label attribute.
 */
public final class NoItemLabelFilter implements l {
    public static final NoItemLabelFilter INSTANCE = new NoItemLabelFilter();

    @Override // o0.v.b.l
    public final Object g(Object obj) {
        FilterModel2 filterField = (FilterModel2) obj;
        int initMarker = SigListView.INIT_MARKER;
        return filterField.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavListView.ListAttribute.NO_ITEM_LABEL);
    }
}
