/*
 * A releasable that, when executed, asks the zoom controller's handler to remove its
 * hideZoomButtons callback.
 */
package app.home;

import app.util.Releasable;

public final class CallbackRemovalTask implements Releasable {
    public final ZoomButtonController view;
    
    @Override
    public final void execute() {
        this.view.handler.removeCallbacks(this.view.hideZoomButtons);
    }
    
    public CallbackRemovalTask(final ZoomButtonController view) {
        this.view = view;
    }
}
