/*
 * Action that unregisters the presenter's link listener from the map app's storage, reading both
 * from the presenter when it runs.
 */
package app.maps.ui;

import app.util.Action;

public final class DetachCallbackAction implements Action {

    public final NorneLixPresenter state;

    public DetachCallbackAction(NorneLixPresenter norneLixPresenter) {
        this.state = norneLixPresenter;
    }

    @Override // app.util.Action
    public final void execute() {
        this.state.mapApp.getStorage().removeListener(this.state.linkListener);
    }
}
