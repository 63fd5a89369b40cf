package app.maps.ui;

import com.obsatro.navui.mapviewkit.NavCompoundAnimatedProgressView;
import com.obsatro.navui.mapviewkit.NavCompoundAnimatedProgressView.CompoundAnimatedProgressProperty;

/**
 * Shows the tracked progress on the progress view of a download-and-install screen; does nothing
 * while the screen has no view.
 */
public final class ScreenCallbackAdapter {
    public final MapDownloadProgressScreen screen;

    public ScreenCallbackAdapter(final MapDownloadProgressScreen screen) {
        this.screen = screen;
    }

    public void showProgress(final int percent) {
        final NavCompoundAnimatedProgressView view = screen.progressView;
        if (view != null) {
            view.getModel().putInt(CompoundAnimatedProgressProperty.PROGRESS, percent);
        }
    }

    public void showFinished() {
        final NavCompoundAnimatedProgressView view = screen.progressView;
        if (view != null) {
            view.getModel().putBoolean(CompoundAnimatedProgressProperty.FINISHED, true);
        }
    }
}
