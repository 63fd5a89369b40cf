/*
 * Stateless singleton mapper from a CostMode to a button side: DISTANCE gives RIGHT, and every
 * other mode gives LEFT.
 */
package app.screens;

import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

import app.data.Mapper;
import app.navigation.guidance.CostMode;

import java.io.Serializable;

public final class UnitsButtonSideMapper implements Mapper, Serializable {

    public static final UnitsButtonSideMapper INSTANCE = new UnitsButtonSideMapper();

    @Override
    public final Object apply(Object input) {
        CostMode costMode = (CostMode) input;
        NavFindAlternativeRouteView.FindAlternativeRouteAttribute[] routeButtonValues = AlternativeRoutesScreen.ROUTE_BUTTON_VALUES;
        // The comparison is by identity, so a null input also gives LEFT rather than throwing.
        return costMode == CostMode.DISTANCE ? NavCombinedButton.Position2.RIGHT : NavCombinedButton.Position2.LEFT;
    }
}
