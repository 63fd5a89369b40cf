/*
 * Click listener that ignores the clicked view and asks its main home screen to show the overview.
 */
package app.screens;

import android.view.View;

import app.text.ClickListener;

public final class ClickDelegate2 implements ClickListener {
    public final MainHomeScreen screen;

    public ClickDelegate2(MainHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        screen.showOverview();
    }
}
