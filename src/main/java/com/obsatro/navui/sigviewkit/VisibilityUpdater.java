/*
 * One listener class serves two visibility bindings of the current-location item, chosen by kind.
 * Kind 0 applies the charging-stops visibility to its label; kind 1 passes the current charge
 * visibility to setVisibilityIfChanged for the charge part. The reader and view are held as Object
 * and cast on each change.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLDEVRCurrentLocationItemView;

import app.model.ModelReader;
import app.navview.Visibility2;
import app.screen.NavUtils;

public final class VisibilityUpdater implements Model.Listener {

    // 0: number of charging stops label, 1: current charge part
    public final int kind;
    public final Object modelReader;
    public final Object view;

    @Override
    public final void onChanged() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 ends here, and throwing null raises a
                // NullPointerException.
                throw null;
            }
            Visibility2 chargeVisibility = (Visibility2) ((ModelReader) this.modelReader).getEnum(NavLDEVRCurrentLocationItemView.Attribute.CURRENT_CHARGE_VISIBILITY);
            // A null enum leaves the charge part's visibility as it is.
            if (chargeVisibility != null) {
                NavUtils.setVisibilityIfChanged(((SigLDEVRCurrentLocationItemView) this.view).currentChargePart, chargeVisibility.value);
            }
            return;
        }
        Visibility2 visibility = (Visibility2) ((ModelReader) this.modelReader).getEnum(NavLDEVRCurrentLocationItemView.Attribute.NUM_CHARGING_STOPS_VISIBILITY);
        // A null enum leaves the label's visibility as it is.
        if (visibility != null) {
            visibility.applyTo(((SigLDEVRCurrentLocationItemView) this.view).numChargingStopsLabel);
        }
    }

    public VisibilityUpdater(int kind, Object modelReader, Object view) {
        this.kind = kind;
        this.modelReader = modelReader;
        this.view = view;
    }
}
