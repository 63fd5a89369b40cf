package app.home;

import app.util.Action;

/**
 * Cleanup action that cancels the pending zoom-button hide callback.
 */
public final class CallbackRemovalTask implements Action {
    public final Stub view;
    
    @Override
    public final void execute() {
        // Drops any queued hideZoomButtons run so it cannot fire after teardown.
        this.view.handler.removeCallbacks(this.view.hideZoomButtons);
    }
    
    public CallbackRemovalTask(final Stub view) {
        this.view = view;
    }
}
