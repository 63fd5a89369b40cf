package app.screens;

import app.ui.callbacks.ViewStateListener;

/**
 * Stops a released context popup from following the view state: the reverse of the handler that
 * ResultConsumer adds.
 */
public final class DirectivesReleaseTask implements Runnable {
    public final MapContextPopup popup;

    public DirectivesReleaseTask(MapContextPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.lazyBinding.ifPresent((ViewStateListener listener) -> listener.removeHandler(popup.popupVisibilityListener));
    }
}
