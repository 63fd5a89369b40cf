/*
 * Runnable that clears the header search input of the NavAddressOptionsSearchView it was built
 * with; AddressViewPoster posts it to that view's queue.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavAddressOptionsSearchView;

public final class HeaderRefreshTask implements Runnable {
    public final NavAddressOptionsSearchView view;

    public HeaderRefreshTask(NavAddressOptionsSearchView navAddressOptionsSearchView) {
        this.view = navAddressOptionsSearchView;
    }

    @Override
    public final void run() {
        this.view.getHeaderView().clearSearchInput();
    }
}
