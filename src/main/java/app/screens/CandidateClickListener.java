/*
 * Handles a tap on one candidate row of the hierarchical address search. It resets the presenter's
 * selected position, records the tapped row in the key history, and then either loads more results
 * or selects the item's index. It then writes the presenter's selected position back into the
 * screen model as the initial list position.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.search.filter.HierarchicalSearchPresenter;
import app.search.hierarchical.SearchItem;
import app.text.ClickListener;
import support.text.StringBuilders;

public final class CandidateClickListener extends Object implements ClickListener {
    /**
     * Gives access both to the owning screen and, through it, to the search presenter it holds.
     */
    public final AddressSearchScreen.NavLabelAdapter adapterHolder;
    public final int position;

    public CandidateClickListener(AddressSearchScreen.NavLabelAdapter adapterHolder,
            int position) {
        super();
        this.adapterHolder = adapterHolder;
        this.position = position;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        AddressSearchScreen.NavLabelAdapter adapter = this.adapterHolder;
        int index = this.position;
        HierarchicalSearchPresenter presenter = adapter.screen.searchState;
        // The reset happens before the item is handled, so the model receives 0 unless selectIndex
        // or loadMore changes selectedPosition afterwards.
        presenter.selectedPosition = 0;
        presenter.keyHistory.add(Integer.valueOf(index));
        SearchItem item = presenter.filteredItems.get(index);
        if (item != null) {
            int x = item.getIndex();
            // An item index of -1 marks the load-more row. Any other value is passed to
            // selectIndex as the item's own index, not the row position.
            if (x == -1) {
                presenter.searchTask.loadMore();
            } else {
                presenter.selectIndex(x);
            }
        } else {
            // A null entry at the tapped row is treated as a broken adapter state and fails loudly
            // instead of being skipped.
            throw new IllegalStateException(StringBuilders.concat("Unable to get the candidate at: ", index));
        }
        AddressSearchScreen screen = adapter.screen;
        screen.model3.putInt(NavHierarchicalAddressSearchView.Attribute.INITIAL_POSITION,
                                  screen.searchState.selectedPosition);
    }
}
