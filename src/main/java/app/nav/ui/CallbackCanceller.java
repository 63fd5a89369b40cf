/*
 * Action that cancels a pending hide by removing the presenter's hideRunnable from its handler;
 * nothing happens if none is queued.
 */
package app.nav.ui;

import app.util.Action;

public final class CallbackCanceller implements Action {
    public final MapScaleController presenter;

    public CallbackCanceller(MapScaleController mapScaleController) {
        this.presenter = mapScaleController;
    }

    @Override
    public final void execute() {
        this.presenter.handler.removeCallbacks(this.presenter.hideRunnable);
    }
}
