/*
 * Applies the SEARCH_HISTORY_VISIBILITY enum from the given model to the search history text of a
 * hierarchical address search view, each time that model changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.navview.Visibility2;

public final class SearchHistoryVisibilityBinder implements Model.Listener {
    @Override
    public final void onChanged() {
        SigHierarchicalAddressSearchView sigHierarchicalAddressSearchView = this.view;
        Model model = this.model;
        // The value comes from the model passed to the constructor, not from the view. A null
        // value leaves the text's visibility as it was.
        Visibility2 visibility = (Visibility2) model.getEnum(NavHierarchicalAddressSearchView.Attribute.SEARCH_HISTORY_VISIBILITY);
        if (visibility != null) {
            visibility.applyTo(sigHierarchicalAddressSearchView.searchHistoryText);
        }
    }

    public SearchHistoryVisibilityBinder(SigHierarchicalAddressSearchView view, Model model) {
        this.view = view;
        this.model = model;
    }

    public final SigHierarchicalAddressSearchView view;
    public final Model model;
}
