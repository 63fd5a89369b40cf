package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLDEVRCurrentLocationItemView;

import app.model.ModelReader;
import app.navview.Visibility2;
import app.screen.NavUtils;

/**
 * One listener class serves two visibility attributes, selected by kind.
 */
public final class VisibilityUpdater implements Model.Listener {

    // 0: number of charging stops label, 1: current charge part
    public final int kind;
    public final Object modelReader;
    public final Object view;

    @Override
    public final void onChanged() {
        // Kind 1 hides or shows the whole charge part through NavUtils, while kind 0 applies the
        // value to the label itself.
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // An unknown kind throws a NullPointerException on the first model change.
                throw null;
            }
            Visibility2 j = (Visibility2) ((ModelReader) this.modelReader).getEnum(NavLDEVRCurrentLocationItemView.Attribute.CURRENT_CHARGE_VISIBILITY);
            // A null visibility value leaves the current visibility as it is.
            if (j != null) {
                NavUtils.setVisibilityIfChanged(((SigLDEVRCurrentLocationItemView) this.view).currentChargePart, j.value);
            }
            return;
        }
        Visibility2 j = (Visibility2) ((ModelReader) this.modelReader).getEnum(NavLDEVRCurrentLocationItemView.Attribute.NUM_CHARGING_STOPS_VISIBILITY);
        if (j != null) {
            j.applyTo(((SigLDEVRCurrentLocationItemView) this.view).numChargingStopsLabel);
        }
    }

    public VisibilityUpdater(int i, Object obj, Object obj2) {
        this.kind = i;
        this.modelReader = obj;
        this.view = obj2;
    }
}
