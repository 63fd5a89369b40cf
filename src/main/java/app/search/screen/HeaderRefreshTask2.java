/*
 * Runnable posted by AddressOptionsPoster. When run, it hides the soft keyboard of the
 * address-options view's header; the view is fixed at construction.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavAddressOptionsSearchView;

public final class HeaderRefreshTask2 implements Runnable {
    public final NavAddressOptionsSearchView view;

    public HeaderRefreshTask2(NavAddressOptionsSearchView navAddressOptionsSearchView) {
        this.view = navAddressOptionsSearchView;
    }

    @Override
    public final void run() {
        this.view.getHeaderView().hideKeyboard();
    }
}
