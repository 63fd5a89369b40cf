/*
 * Lifecycle hook owned by a MapProgressScreen: entering and exiting attach and detach this
 * listener through the shared control helpers, while a reset does the screen's way out, sending a
 * home-screen intent and then always refreshing the owner.
 */
package app.maps.ui;

import android.content.Intent;

import com.obsatro.navui.appkit.HomeScreen;

import app.text.ControlHelpersKt;
import app.text.LifecycleListener;

/**
 * [LifecycleListener] that navigates back to the home screen through the owner's
 * presenter, if any, and then refreshes the owner.
 */
public class HomeNavigationListener implements LifecycleListener {

    public final MapProgressScreen owner;

    public HomeNavigationListener(MapProgressScreen mapProgressScreen) {
        this.owner = mapProgressScreen;
    }

    @Override // app.text.LifecycleListener
    public void onEnter() {
        ControlHelpersKt.onAttach(this);
    }

    @Override // app.text.LifecycleListener
    public void onExit() {
        ControlHelpersKt.onDetach(this);
    }

    @Override // app.text.LifecycleListener
    public void onReset() {
        // screenDelegate stays null until the owner's restoreState builds a presenter, so a reset
        // before that only refreshes.
        MapProgressPresenter mapProgressPresenter = this.owner.screenDelegate;
        if (mapProgressPresenter != null) {
            // The intent's action is the simple class name of HomeScreen, and the no-history flag
            // keeps that target out of the history stack.
            Intent intent = new Intent(HomeScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            mapProgressPresenter.mapAppContext.dispatchIntent(intent);
        }
        this.owner.refresh();
    }
}
