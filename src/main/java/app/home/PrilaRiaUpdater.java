/*
 * Writes loaded road shield labels into the current-street shield keys of a model writer. An empty
 * list hands clearing to HomeSpeedModel. Otherwise the first label fills the primary keys and the
 * second, if present, fills the secondary keys; any labels after the second are ignored.
 */
package app.home;

import app.model.ModelWriter;
import app.telrirex.ShieldLabel;
import app.prilaria.PrilaRiaLabelLoader;
import com.obsatro.navui.viewkit.NavHomeView;

import java.util.List;

/**
 * Callback for the road shields.
 */
class PrilaRiaUpdater implements PrilaRiaLabelLoader.LabelsCallback {
    private final HomeSpeedModel homePresenter;

    private final ModelWriter prilaRiaState;

    PrilaRiaUpdater(HomeSpeedModel homePresenter, ModelWriter prilaRiaState) {
        this.homePresenter = homePresenter;
        this.prilaRiaState = prilaRiaState;
    }

    @Override
    public void onLabelsLoaded(List<ShieldLabel> labels) {
        // A null list throws here.
        if (labels.isEmpty()) {
            homePresenter.clearCurrentStreetShields(prilaRiaState);
        } else {
            final boolean hasSecondaryShield = labels.size() > 1;
            // When a secondary label exists, primary.icon is the receiver of equals, so a null
            // icon there throws.
            final ShieldLabel primary = labels.get(0);
            prilaRiaState.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                    primary.style);
            prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT,
                    primary.text);
            // Example: two labels with equal icons leave the primary direction empty and put that
            // icon only in the secondary direction. Different icons fill both directions.
            if (hasSecondaryShield) {
                final ShieldLabel secondary = labels.get(1);
                prilaRiaState.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                        secondary.style);
                prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT,
                        secondary.text);
                prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION,
                        secondary.icon);
                // the primary direction is only shown when it differs from the secondary one
                prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION,
                        !primary.icon.equals(secondary.icon) ? primary.icon : "");
            } else {
                // With one label, the secondary text, style and direction are reset explicitly, so
                // values from an earlier two-label load do not stay in the model.
                prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION,
                        primary.icon);
                prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT, "");
                prilaRiaState.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                        null);
                prilaRiaState.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION, "");
            }
        }
    }
}
