/*
 * Runnable that acts on the header of a NavHierarchicalPoiSearchCandidateListView, with the action
 * picked by mode: 0 shows the keyboard and 1 clears the search input.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.hierarchicalpoisearch.NavHierarchicalPoiSearchCandidateListView;

public final class HeaderViewTask implements Runnable {
    /**
     * Typed as Object and cast on each run, so it must hold the hierarchical candidate list view.
     */
    public final Object navView;
    /**
     * Only 0 and 1 are handled; the screen posts 0 in FTS mode and 1 otherwise.
     */
    public final int mode;

    public HeaderViewTask(int i, Object obj) {
        this.mode = i;
        this.navView = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((NavHierarchicalPoiSearchCandidateListView) this.navView).getHeaderView().showKeyboard();
                return;
            case 1:
                ((NavHierarchicalPoiSearchCandidateListView) this.navView).getHeaderView().clearSearchInput();
                return;
            default:
                throw null;
        }
    }
}
