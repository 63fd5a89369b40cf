/*
 * Copies the VISIBILITY enum from one reader onto the arrival-info panel it was made for.
 * SigArrivalInfoPanelView creates one per reader, and each is removed again when the reader
 * changes.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavArrivalInfoPanelView;

import app.model.ModelReader;
import app.navview.Visibility2;
import app.screen.NavUtils;

final class VisibilityListener implements Model.Listener {
    private final ModelReader<NavArrivalInfoPanelView.ArrivalInfoPanelProperty> reader;
    private final SigArrivalInfoPanelView view;

    VisibilityListener(ModelReader<NavArrivalInfoPanelView.ArrivalInfoPanelProperty> reader,
            SigArrivalInfoPanelView view) {
        this.reader = reader;
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // A null value leaves the view as it is. Otherwise the enum's value is applied, and
        // setVisibilityIfChanged only acts on a real change.
        Visibility2 visibility = (Visibility2) reader.getEnum(NavArrivalInfoPanelView.ArrivalInfoPanelProperty.VISIBILITY);
        if (visibility != null) {
            NavUtils.setVisibilityIfChanged(view, visibility.value);
        }
    }
}
