package app.maps.ui;

import android.view.View;

import app.text.ClickListener;

/**
 * Starts the map download from the no-Wi-Fi warning, without waiting for Wi-Fi.
 */
public final class ShowRegionInfoClickListener implements ClickListener {

    public final NoWifiDownloadWarningScreen screen;

    public ShowRegionInfoClickListener(NoWifiDownloadWarningScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.startDownloadFlow();
    }
}
