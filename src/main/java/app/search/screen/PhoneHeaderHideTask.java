/*
 * Runnable bound to one phone-number search view; running it clears the search input in that
 * view's header.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavPhoneNumberSearchView;

public final class PhoneHeaderHideTask implements Runnable {
  public final NavPhoneNumberSearchView view;

  public PhoneHeaderHideTask(NavPhoneNumberSearchView navPhoneNumberSearchView) {
    this.view = navPhoneNumberSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().clearSearchInput();
  }
}
