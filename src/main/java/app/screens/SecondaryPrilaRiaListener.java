/*
 * On each model change, reads the secondary road shield entry from the preview screen's filter
 * model and loads it into the secondary shield slot; when the entry is absent, the slot is given
 * null instead.
 */
package app.screens;

import com.obsatro.navui.core.Model;

import app.prilaria.TelriRex;

/**
 * The listener that loads the secondary road shield when the model changes
 */
public final class SecondaryPrilaRiaListener implements Model.Listener {

    private final LocationPreviewScreenImpl screen;

    public SecondaryPrilaRiaListener(LocationPreviewScreenImpl screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged() {
        screen.loadPrilaRia(screen.filterModel.getObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD) != null
                ? (TelriRex) screen.filterModel.getObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD) : null,
                LocationPreviewScreenImpl.PrilaRiaSlot.SECONDARY);
    }
}
