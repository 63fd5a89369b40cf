/*
 * Shows or hides the charging part of a destination item on each model change, reading the
 * destination charging visibility attribute from the stored reader.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLDEVRDestinationItemView;

import app.model.ModelReader;
import app.navview.Visibility2;
import app.screen.NavUtils;

public final class ChargingVisibilityUpdater implements Model.Listener {
    public final ModelReader modelReader;
    public final SigLDEVRDestinationItemView view;

    public ChargingVisibilityUpdater(ModelReader modelReader, SigLDEVRDestinationItemView view) {
        this.modelReader = modelReader;
        this.view = view;
    }

    @Override
    public final void onChanged() {
        Visibility2 j = (Visibility2) this.modelReader.getEnum(NavLDEVRDestinationItemView.Attribute.DESTINATION_CHARGING_VISIBILITY);
        // When the reader returns null, the charging part keeps its current visibility.
        if (j != null) {
            NavUtils.setVisibilityIfChanged(this.view.chargingPart, j.value);
        }
    }
}
