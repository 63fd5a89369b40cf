/*
 * Relays route state changes to MapScaleController: only the visible flag is stored as
 * interactive, after which the controller recomputes its visibility.
 */
package app.nav.ui;

public final class StateForwarder implements RouteCallbacks.StateCallback {
    public final MapScaleController ownerScreen;

    public StateForwarder(MapScaleController ownerScreen) {
        this.ownerScreen = ownerScreen;
    }

    @Override
    public final void onStateChanged(boolean visible, boolean enabled) {
        this.ownerScreen.interactive = visible;
        this.ownerScreen.updateVisibility();
    }
}
