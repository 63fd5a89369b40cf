/*
 * On drag, maps the item index through the screen's search state and available key counts to a
 * dial key and stores it as the selected key. A set pending-result flag instead swallows exactly
 * one drag and is cleared, and nothing happens while the counts are null.
 */
package app.screens;

import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import app.search.hierarchical.DialKey;

import java.util.Map;

public final class SearchSelectionListener implements NavSearchRecyclerView.DragListener {

	@Override
	public final void onDragItem(int itemIndex) {
		if (screen.pendingResult) {
			screen.pendingResult = false;
			return;
		}
		Map<DialKey, Integer> counts = screen.availableKeyCounts;
		if (counts != null) {
			screen.model3.putEnum(NavHierarchicalAddressSearchView.Attribute.SELECTED_KEY, screen.searchState.findKeyAt(counts, itemIndex));
		}
	}

	public final AddressSearchScreen screen;

	public SearchSelectionListener(AddressSearchScreen screen) {
		this.screen = screen;
	}

}
