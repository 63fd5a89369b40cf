package app.screens;

import app.navview.CompletionCallback;

public final class ScreenReadyListener implements CompletionCallback {
    public final AbstractViewScreen screen;


    public ScreenReadyListener(AbstractViewScreen screen) {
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
