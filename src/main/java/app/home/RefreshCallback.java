/*
 * On any change of an observed holder, re-evaluates isZoomBlocked() and writes it as zoom-button
 * visibility, which also cancels any pending auto-hide.
 */
package app.home;

import app.model.StateHolder;

public final class RefreshCallback implements StateHolder.StateListener {

    public final ZoomButtonController model;

    public RefreshCallback(ZoomButtonController model) {
        this.model = model;
    }

    @Override
    public final void onChanged() {
        model.setZoomButtonsVisible(model.isZoomBlocked());
    }
}
