/*
 * Copies a grid's current views into the category panel's collections, then notifies the panel's
 * change listener.
 */
package app.navui.binding;

import com.obsatro.navui.viewkit.NavGridView;

public final class GridRefreshRunnable implements Runnable {
    public final NavGridView gridView;
    public final PoiCategoriesAdapter panel;

    public GridRefreshRunnable(final PoiCategoriesAdapter panel, final NavGridView gridView) {
        this.panel = panel;
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        final PoiCategoriesAdapter panel = this.panel;
        NavGridView gridView = this.gridView;
        // Focusable views are appended to the cache without clearing it, so it accumulates across
        // runs. The selected categories, by contrast, are fully replaced by the grid's default
        // views.
        panel.selectedCategoryCache.addAll(gridView.getFocusableViews());
        panel.selectedCategories.clear();
        panel.selectedCategories.addAll(gridView.getDefaultViews());
        // The listener runs last, so it sees both collections already updated.
        panel.changeListener.run();
    }
}
