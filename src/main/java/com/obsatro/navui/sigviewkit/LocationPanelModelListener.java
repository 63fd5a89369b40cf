/*
 * Copies the VISIBILITY attribute of the current location panel model onto the panel view each
 * time that attribute changes.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCurrentLocationPanelView.CurrentLocationPanelAttribute;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.navview.Visibility2;

public final class LocationPanelModelListener implements Model.Listener {
    public final ModelReader modelReader;
    public final SigCurrentLocationPanelView panelView;

    public LocationPanelModelListener(ModelReader modelReader, SigCurrentLocationPanelView sigCurrentLocationPanelView) {
        this.modelReader = modelReader;
        this.panelView = sigCurrentLocationPanelView;
    }

    @Override
    public final void onChanged() {
        Visibility2 visibility = (Visibility2) this.modelReader.getEnum(CurrentLocationPanelAttribute.VISIBILITY);
        // A null enum leaves the panel's visibility unchanged. Otherwise its value is passed on,
        // and the helper only applies it when it differs from the current state.
        if (visibility != null) {
            NavUtils.setVisibilityIfChanged(this.panelView, visibility.value);
        }
    }
}
