/*
 * Click handler for the no-Wi-Fi warning that forwards the warning screen to its stored
 * startDownloadIntent.
 */
package app.maps.ui;

import android.view.View;

import app.text.ClickListener;

public final class CloseClickListener implements ClickListener {

    public final NoWifiDownloadWarningScreen screen;

    public CloseClickListener(NoWifiDownloadWarningScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.forward(screen.startDownloadIntent);
    }
}
