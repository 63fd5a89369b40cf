/*
 * Posts the host screen's updateScreenModeTask to its main handler on every state change, so the
 * update runs later on that handler's thread.
 */
package app.screens;

import app.model.StateHolder;

public final class DelayedPostCallback implements StateHolder.StateListener {
    public final MainHomeScreen host;

    public DelayedPostCallback(MainHomeScreen host) {
        this.host = host;
    }

    @Override
    public final void onChanged() {
        MainHomeScreen screen = this.host;
        screen.mainHandler.post(screen.updateScreenModeTask);
    }
}
