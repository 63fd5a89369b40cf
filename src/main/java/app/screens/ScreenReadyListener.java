package app.screens;

import app.navview.CompletionCallback;

public final class ScreenReadyListener implements CompletionCallback {
    public final ScreenBase screen;


    public ScreenReadyListener(ScreenBase screen) {
        this.screen = screen;
    }


    @Override
    public final void onComplete() {
        // notifyReady is called only when handleBack returns true.
        if (screen.handleBack()) {
            screen.listener.notifyReady();
        }
    }
}
