package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Close button of a rejected route proposal: dismisses the proposal prompt of the preview screen
 * that owns this listener.
 */
public final class EndRouteMenuClickListener implements ClickListener {
    public final RoutePreviewScreen owner;

    public EndRouteMenuClickListener(RoutePreviewScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.melroToFacade.dismiss();
    }
}
