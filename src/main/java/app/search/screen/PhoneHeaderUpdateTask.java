/*
 * Runnable bound to one phone-number search view; running it asks that view's header to hide the
 * keyboard.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavPhoneNumberSearchView;

public final class PhoneHeaderUpdateTask implements Runnable {
  public final NavPhoneNumberSearchView view;

  public PhoneHeaderUpdateTask(NavPhoneNumberSearchView navPhoneNumberSearchView) {
    this.view = navPhoneNumberSearchView;
  }

  @Override
  public final void run() {
    this.view.getHeaderView().hideKeyboard();
  }
}
