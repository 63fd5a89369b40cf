/*
 * Clears the search input of the header inside a city selection view when run, so that step can be
 * posted as a Runnable.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCitySelectionView;

public final class CityHeaderHideRunnable implements Runnable {
    public final NavCitySelectionView headerView;

    public CityHeaderHideRunnable(NavCitySelectionView navCitySelectionView) {
        this.headerView = navCitySelectionView;
    }

    @Override
    public final void run() {
        this.headerView.getHeaderView().clearSearchInput();
    }
}
