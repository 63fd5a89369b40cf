/*
 * Click handler that, on any click, asks the held screen to select the route at index 0 and
 * ignores which view was clicked.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class MapCloseClickListener implements ClickListener {
    public final NorteFenBlockScreen screen;

    @Override
    public final void onClick(View view) {
        screen.selectRouteByIndex(0);
    }

    public MapCloseClickListener(NorteFenBlockScreen norteFenBlockScreen) {
        this.screen = norteFenBlockScreen;
    }
}
