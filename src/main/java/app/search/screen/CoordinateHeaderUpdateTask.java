/*
 * Runnable bound to one coordinate search view; running it asks that view's header to hide the
 * keyboard.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavCoordinateSearchView;

public final class CoordinateHeaderUpdateTask implements Runnable {
  public final NavCoordinateSearchView view;

  public CoordinateHeaderUpdateTask(NavCoordinateSearchView navCoordinateSearchView) {
    this.view = navCoordinateSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().hideKeyboard();
  }
}
