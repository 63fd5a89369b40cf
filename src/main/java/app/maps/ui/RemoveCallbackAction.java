/*
 * Action that removes the presenter's region-selected listener from the listener collection of the
 * app's global state, which it casts to RegionDownloadManager.
 */
package app.maps.ui;

import app.map.download.RegionDownloadManager;
import app.util.Action;

public final class RemoveCallbackAction implements Action {

    public final NorneLixPresenter state;

    public RemoveCallbackAction(NorneLixPresenter norneLixPresenter) {
        this.state = norneLixPresenter;
    }

    @Override // app.util.Action
    public final void execute() {
        ((RegionDownloadManager) this.state.appServices.getGlobalState()).listeners.remove(this.state.regionSelectedListener);
    }
}
