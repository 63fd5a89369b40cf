/*
 * A route bar state listener that holds a MainHomeScreen reference and adds no methods.
 */
package app.screens;

import app.home.RouteBarPresenter;

public final class SettingsListener implements RouteBarPresenter.RouteBarStateChangedListener {
    public final MainHomeScreen owner;

    public SettingsListener(MainHomeScreen owner) {
        this.owner = owner;
    }
}
