package app.screens;

import app.home.RouteBarPresenter;

/**
 * Keeps its owning home screen; it overrides no listener method.
 */
public final class SettingsListener implements RouteBarPresenter.RouteBarTransformationListener {
    public final HomeScreen2 owner;

    public SettingsListener(HomeScreen2 homeScreen2) {
        this.owner = homeScreen2;
    }
}
