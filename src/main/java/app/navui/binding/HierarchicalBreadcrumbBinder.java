/*
 * Model listener for the hierarchical address search view that refreshes the breadcrumb separator
 * text on the view and rebuilds the highlighted search history text from the selected names.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import java.util.List;

public final class HierarchicalBreadcrumbBinder implements Model.Listener {
    public final SigHierarchicalAddressSearchView view;
    public final Model model;

    public HierarchicalBreadcrumbBinder(final SigHierarchicalAddressSearchView view, final Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        view.separatorText = model.getString(NavHierarchicalAddressSearchView.Attribute.BREAD_CRUMB_TEXT, view.context);
        List selectedNames = (List) model.getObject(NavHierarchicalAddressSearchView.Attribute.SELECTED_NAMES);
        // The rebuilt text is stored back into the model under the search history attribute rather
        // than set on a view directly.
        model.putCharSequence(NavHierarchicalAddressSearchView.Attribute.SEARCH_HISTORY_TEXT,
                view.buildHighlightedText(selectedNames));
    }
}
