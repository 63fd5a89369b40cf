/*
 * Click handler that resolves the low-range station search action by its URI from the navigator's
 * host and calls isEnabled on it; the clicked view is not used.
 */
package app.nav.ui;

import android.view.View;

import com.obsatro.navui.appkit.action.LowRangeStationSearchAction;

import app.text.ClickListener;

public final class LowRangeSearchClickListener implements ClickListener {
    public final NavHomeController navigator;

    public LowRangeSearchClickListener(NavHomeController navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View view) {
        this.navigator.host.resolveItem(LowRangeStationSearchAction.uri).isEnabled();
    }

}
