/*
 * Reloads the primary slot of the location preview whenever its filter model changes.
 */
package app.screens;

import com.obsatro.navui.core.Model;

import app.prilaria.TelriRex;

public final class PrimaryPrilaRiaListener implements Model.Listener {
    public final LocationPreviewScreenImpl screen;

    public PrimaryPrilaRiaListener(LocationPreviewScreenImpl locationPreviewScreenImpl) {
        this.screen = locationPreviewScreenImpl;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        LocationPreviewScreenImpl locationPreviewScreenImpl = this.screen;
        // The condition reads the key twice but yields null either way when nothing is stored, so
        // the slot is then loaded with null; a non-TelriRex value makes the cast throw.
        locationPreviewScreenImpl.loadPrilaRia((TelriRex) (locationPreviewScreenImpl.filterModel.getObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD) != null ? locationPreviewScreenImpl.filterModel.getObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD) : null), LocationPreviewScreenImpl.PrilaRiaSlot.PRIMARY);
    }
}
