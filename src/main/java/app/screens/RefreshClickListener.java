/*
 * Click listener that ignores the clicked view and only calls refresh on the StackedRoadPresenter
 * it was built with.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class RefreshClickListener implements ClickListener {
    public final StackedRoadPresenter screen;

    public RefreshClickListener(final StackedRoadPresenter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.refresh();
    }
}
