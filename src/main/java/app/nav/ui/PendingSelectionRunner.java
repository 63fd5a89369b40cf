/*
 * Ends a volume debounce window: it clears the debouncing flag, then applies the pending volume
 * unless that value equals -1.
 */
package app.nav.ui;

public final class PendingSelectionRunner implements Runnable {
    public final MainMenuPresenter.VolumeDebouncer debouncer;

    public PendingSelectionRunner(MainMenuPresenter.VolumeDebouncer debouncer) {
        this.debouncer = debouncer;
    }

    @Override
    public final void run() {
        this.debouncer.debouncing = false;
        int vol = this.debouncer.pendingVolume;
        if (vol != -1) {
            this.debouncer.setVolume(vol);
        }
    }
}
