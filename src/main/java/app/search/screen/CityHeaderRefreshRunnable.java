/*
 * Hides the on-screen keyboard through the header of a city selection view when run, so that step
 * can be posted as a Runnable.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCitySelectionView;

public final class CityHeaderRefreshRunnable implements Runnable {
    public final NavCitySelectionView headerView;

    public CityHeaderRefreshRunnable(NavCitySelectionView navCitySelectionView) {
        this.headerView = navCitySelectionView;
    }

    @Override
    public final void run() {
        this.headerView.getHeaderView().hideKeyboard();
    }
}
