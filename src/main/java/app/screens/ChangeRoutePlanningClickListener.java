/*
 * Opens the route planning type screen on click, using an intent named after
 * ChangeRoutePlanningTypeScreen's simple class name with FLAG_ACTIVITY_SINGLE_TOP set, started
 * through the owning HomeScreen2's task context bus.
 */
package app.screens;

import app.screens2.HomeScreen2;
import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.ChangeRoutePlanningTypeScreen;

import app.reporting.ScreenHost;
import app.text.ClickListener;

public final class ChangeRoutePlanningClickListener implements ClickListener {
    public final HomeScreen2 screen;

    @Override
    public final void onClick(View view) {
        ScreenHost host = this.screen.getTaskContextBus();
        Intent intent = new Intent(ChangeRoutePlanningTypeScreen.class.getSimpleName());

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        host.startIntent(intent);

    }

    public ChangeRoutePlanningClickListener(HomeScreen2 screen) {
        this.screen = screen;
    }
}
