/*
 * Receives the labels the shield loader produced and writes them into the home view model that was
 * captured when the load was started. The first label fills the primary shield and a second one
 * fills the secondary shield; labels beyond the second are ignored. An empty result clears every
 * shield attribute through the presenter.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import java.util.List;

import app.model.ModelWriter;
import app.telrirex.ShieldLabel;
import app.prilaria.PrilaRiaLabelLoader;

public final class SegmentsLoadedCallback implements PrilaRiaLabelLoader.LabelsCallback {
    public final PrilaRiaPresenter presenter;
    public final ModelWriter model;

    @Override
    public final void onLabelsLoaded(List list) {
        PrilaRiaPresenter presenter = this.presenter;
        ModelWriter model = this.model;
        if (list.isEmpty()) {
            presenter.clearRoadShields(model);
            return;
        }
        // Both branches below write every primary and secondary attribute, so each load fully
        // replaces the earlier shield state.
        boolean hasSecondary = list.size() > 1;
        ShieldLabel primary = (ShieldLabel) list.get(0);
        model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA, primary.style);
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT, primary.text);
        if (hasSecondary) {
            ShieldLabel secondary = (ShieldLabel) list.get(1);
            model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA, secondary.style);
            model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT, secondary.text);
            model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION, secondary.icon);
            // Example: if both icons are the same string, the primary direction is written as
            // empty and only the secondary one shows. Different strings show both.
            String primaryDirection = primary.icon;
            String secondaryDirection = secondary.icon;
            // the primary direction is shown only when it differs from the secondary one
            model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION, !primaryDirection.equals(secondaryDirection) ? primaryDirection : "");
        } else {
            // With a single label the primary direction is shown as is, and the secondary fields
            // are reset so a second shield from an earlier road disappears.
            model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION, primary.icon);
            model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT, "");
            model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA, null);
            model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION, "");
        }
    }

    public SegmentsLoadedCallback(PrilaRiaPresenter presenter, ModelWriter model) {
        this.presenter = presenter;
        this.model = model;
    }
}
