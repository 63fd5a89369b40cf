/*
 * Turns a click on the Others option into a selection of the search presenter's current
 * activeIndex, after pushing 0 onto its key history.
 */
package app.screens;

import android.view.View;

import app.search.filter.HierarchicalSearchPresenter;
import app.text.ClickListener;

public final class OthersOptionClickListener implements ClickListener {
    public final AddressSearchScreen screen;

    public OthersOptionClickListener(final AddressSearchScreen scrren) {
        this.screen = scrren;
    }

    @Override
    public final void onClick(View view) {
        HierarchicalSearchPresenter activeContext = screen.searchState;
        // A negative activeIndex means the candidate list has no Others entry, so the click fails
        // instead of selecting.
        if (activeContext.activeIndex >= 0) {
            activeContext.keyHistory.add(0);
            activeContext.selectIndex(activeContext.activeIndex);
            return;
        }
        throw new IllegalStateException("Others option doesn't exist in the candidate list");
    }
}
