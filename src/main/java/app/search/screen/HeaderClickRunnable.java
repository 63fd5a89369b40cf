package app.search.screen;

import com.obsatro.navui.viewkit.NavFullTextSearchView;

/**
 * Refreshes the header view of a full text search view.
 */
public final class HeaderClickRunnable implements Runnable {

    public final NavFullTextSearchView view;


    public HeaderClickRunnable(NavFullTextSearchView searchView) {
        view = searchView;
    }

    @Override
    public final void run() {
        view.getHeaderView().hideKeyboard();
    }
}
