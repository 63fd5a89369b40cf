/*
 * Holds an updater together with the listener it registered, so that running the action later
 * takes that exact listener back off the updater's settings store.
 */
package app.nav.ui.screens.routebar;

import app.settings.PreferenceStore;
import app.util.Action;

/**
 * Removes the route bar visibility setting listener when the updater's scope is released.
 */
public final class SaveRouteBarVisibilityTask implements Action {
    public final RouteBarController.RouteBarVisibilityUpdater owner;
    public final PreferenceStore.PreferenceChangeListener listener;

    public SaveRouteBarVisibilityTask(RouteBarController.RouteBarVisibilityUpdater owner, PreferenceStore.PreferenceChangeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // The store is read through the owner when the action runs, and the listener is removed
        // under the same visibility key.
        this.owner.settings.removeListener(this.listener, "com.obsatro.navui.setting.RouteBarVisibility");
    }
}
