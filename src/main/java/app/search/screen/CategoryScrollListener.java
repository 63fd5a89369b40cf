/*
 * Reads the first and last visible positions of the category list view passed to accept and writes
 * the row to select into the owner screen's pendingSelection.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCategoryListView;

import app.data.ValueConsumer;

public final class CategoryScrollListener<T> implements ValueConsumer {

    public final HierarchicalPoiCategoryListScreen owner;
    public final int lastVisible;

    @Override
    public void accept(final Object o) {
        final NavHierarchicalPoiSearchCategoryListView it = (NavHierarchicalPoiSearchCategoryListView) o;

        int first = it.getFirstVisiblePosition();
        // Example: with lastVisible 9 and rows 3 to 9 visible, pendingSelection becomes 4. With
        // rows 3 to 10 visible, it becomes 3.
        if (lastVisible == it.getLastVisiblePosition()) {
            owner.pendingSelection = first + 1;
        } else {
            owner.pendingSelection = first;
        }

        return;
    }

    public CategoryScrollListener(final HierarchicalPoiCategoryListScreen owner, final int last) {
        this.owner = owner;
        this.lastVisible = last;
    }
}
