/*
 * Deferred task that, when run, asks the handler's screen to start an external activity with the
 * stored intent and request code, tagged with that screen's tag.
 */
package app.screens;

import android.content.Intent;

public final class IntentDispatchRunnable implements Runnable {

    public final Intent intent;

    public final int requestCode;

    public final MainHomeScreen.Handler dispatcher;

    public IntentDispatchRunnable(
            MainHomeScreen.Handler dispatcher,
            Intent intent,
            int requestCode) {
        this.dispatcher = dispatcher;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        MainHomeScreen.Handler dispatch = dispatcher;
        Intent intent = this.intent;
        int requestCode = this.requestCode;
        // The screen is read from the handler when the task runs, not when it is constructed.
        BaseScreen screen = dispatch.screen;
        screen.getTaskContextBus().startExternalActivity(intent, screen.getTag(), requestCode);
    }

}
