/*
 * Value consumer for a selected address name in the hierarchical search. It records the name and
 * turns the non-digit dial keys on or off depending on whether the name has text. It then rebuilds
 * the highlighted search history text from the model's selected names plus this one.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.search.hierarchical.DialKey;
import app.data.ValueConsumer;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchQueryListener implements ValueConsumer {
    public final SigHierarchicalAddressSearchView view;
    public final Model model;

    public SearchQueryListener(SigHierarchicalAddressSearchView sigHierarchicalAddressSearchView, Model model) {
        this.view = sigHierarchicalAddressSearchView;
        this.model = model;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        String query = (String) value;
        SigHierarchicalAddressSearchView view = this.view;
        Model model = this.model;
        // In consonant keypad mode the value is ignored, and no state changes.
        if (view.keypadMode == NavHierarchicalAddressSearchView.KeypadMode.CONSONANT) {
            return;
        }
        view.lastSelectedName = query;
        // A null or empty query counts as having no text.
        boolean hasQuery = !NavUtils.isNullOrEmptyText(query);
        Iterator<Map.Entry<DialKey, NavButton>> it = view.keyButtons.entrySet().iterator();
        while (it.hasNext()) {
            DialKey dialKey = it.next().getKey();
            // Only keys with no digit are touched, and digit keys keep their state.
            if (dialKey.digit == null) {
                view.keyButtons.get(dialKey).getModel().putBoolean(NavButton.ButtonProperty.ENABLED, hasQuery);
                // An empty query disables each such key and removes it from availableKeys. A
                // non-empty query enables it and adds it.
                if (!hasQuery && view.availableKeys.contains(dialKey)) {
                    view.availableKeys.remove(dialKey);
                } else if (hasQuery) {
                    view.availableKeys.add(dialKey);
                }
            }
        }
        // Recorded even when the query is empty or null.
        view.highlightedNames.add(query);
        // When SELECTED_NAMES is absent, the history text is left as it was.
        List list = (List) model.getObject(NavHierarchicalAddressSearchView.Attribute.SELECTED_NAMES);
        if (list != null) {
            // The model's list is copied so it is not changed. Two selected names plus this query
            // give three names to buildHighlightedText.
            ArrayList arrayList = new ArrayList(list);
            arrayList.add(view.lastSelectedName);
            model.putCharSequence(NavHierarchicalAddressSearchView.Attribute.SEARCH_HISTORY_TEXT, view.buildHighlightedText(arrayList));
        }
    }
}
