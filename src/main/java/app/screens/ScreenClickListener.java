/*
 * Sends the route decision screen home on every click, whichever view was clicked.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class ScreenClickListener implements ClickListener {
    public final RouteDecisionScreenController screen;

    public ScreenClickListener(RouteDecisionScreenController screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.goHome();
    }
}
