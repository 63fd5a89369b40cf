package app.screens;

import android.view.View;

import app.text.ClickListener;

/**
 * Passes every click on to the screen's onTaskContextRestart (the safety-lock notice).
 */
public final class ScreenClickListener2 implements ClickListener {

    public final MyPlacesFragment screen;


    @Override
    public final void onClick(final View v) {
        this.screen.onTaskContextRestart();
    }


    public ScreenClickListener2(final MyPlacesFragment screen) {
        this.screen = screen;
    }
}
