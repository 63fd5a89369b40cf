/*
 * Click listener that tells the owning screen to select the route at index 1 on every click.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class ToggleClickListener implements ClickListener {
    public final NorteFenBlockScreen owner;

    public ToggleClickListener(NorteFenBlockScreen norteFenBlockScreen) {
        this.owner = norteFenBlockScreen;
    }

    @Override
    public final void onClick(View view) {
        this.owner.selectRouteByIndex(1);
    }
}
