package app.maps.ui;

/**
 * The screen that a {@link app.nornelix.MapUpdateController} reports to: progress goes to the screen's view, and
 * once all tracked regions are done the screen returns to the home screen.
 */
public final class MapCallbackHolder {
    public final MapDownloadProgressScreen screen;
    public final ScreenCallbackAdapter view;

    public MapCallbackHolder(final MapDownloadProgressScreen screen, final ScreenCallbackAdapter view) {
        this.screen = screen;
        this.view = view;
    }

    public void onProgress(final int percent) {
        view.showProgress(percent);
    }

    public void onComplete() {
        view.showFinished();
        MapDownloadProgressScreen.returnToHome(screen);
    }
}
