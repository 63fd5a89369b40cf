/*
 * Click listener that opens the stacked road screen by starting an intent whose action is that
 * screen's simple class name, sent through the home screen's task context bus; the clicked view
 * plays no part.
 */
package app.screens;

import app.screens2.HomeScreen2;
import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.StackedRoadScreen;

import app.text.ClickListener;

/**
 * The click listener that opens the Stacked Road screen
 */
public final class StackedRoadClickListener implements ClickListener {

    private final HomeScreen2 screen;

    public StackedRoadClickListener(HomeScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(StackedRoadScreen.class.getSimpleName());
        screen.getTaskContextBus().startIntent(intent);
    }
}
