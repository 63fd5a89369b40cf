/*
 * Calls finishIfOnHomeScreen on the owning home screen when the sheet reports it became inactive;
 * a change to active does nothing.
 */
package app.screens;

import app.context.sheet.SheetController;

public final class SheetVisibilityListener implements SheetController.MapActivationRequestCallback {
    public final HomeScreen2 owner;

    @Override
    public final void onActiveChanged(boolean b) {
        if (!b) {
            this.owner.finishIfOnHomeScreen();
        }
    }

    public SheetVisibilityListener(HomeScreen2 homeScreen2) {
        this.owner = homeScreen2;
    }
}
