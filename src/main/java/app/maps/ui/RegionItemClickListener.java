package app.maps.ui;

import android.view.View;
import android.widget.AbsListView;

import app.map.update.UpdateNode;
import app.text.ScrollListener;

/**
 * Handles clicks in a region list: an available region is chosen and opens its sub-list; a click on
 * another region changes the list selection, so the directives are updated.
 */
public final class RegionItemClickListener implements ScrollListener {
    public final MapRegionListScreen owner;

    public RegionItemClickListener(final MapRegionListScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClicked(final View view, final Object item, final int position) {
        final Object tag = view != null ? view.getTag() : null;
        if (tag instanceof UpdateNode && ((UpdateNode) tag).isAvailable()) {
            owner.onRegionChosen((UpdateNode) tag);
        } else {
            owner.scheduleUpdate();
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final ScrollListener.ListScrollState listScrollState) {
        // Nothing to do
    }
}
