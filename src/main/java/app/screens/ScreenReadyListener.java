package app.screens;

import app.navview.CompletionCallback;

public final class ScreenReadyListener implements CompletionCallback {
    public final ScreenBase screen;


    public ScreenReadyListener(ScreenBase screen) {
        this.screen = screen;
    }


    @Override
    public final void onComplete() {
        // The listener is told only while the screen is active.
        if (screen.handleBack()) {
            screen.notifyListener();
        }
    }
}
