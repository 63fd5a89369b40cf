package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * The click listener that accepts the alternative on the route decision screen
 */
public final class MivaRaClickListener implements ClickListener {

    private final RouteDecisionScreenController screen;

    public MivaRaClickListener(RouteDecisionScreenController screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Each click accepts the alternative again; nothing here stops repeated clicks.
        screen.acceptAlternative();
    }
}
