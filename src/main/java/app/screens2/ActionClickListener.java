/*
 * Click handler that makes its shop screen show the connecting state and then start loading
 * subscriptions.
 */
package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class ActionClickListener implements ClickListener {
    public final TomTomShopScreen2 target;

    public ActionClickListener(TomTomShopScreen2 shopScreen2) {
        this.target = shopScreen2;
    }

    @Override
    public final void onClick(View view) {
        TomTomShopScreen2 screen = this.target;
        // The connecting state is shown before the load starts, so it is already visible while
        // subscriptions load.
        screen.showConnecting();
        screen.loadSubscriptions();
    }
}
