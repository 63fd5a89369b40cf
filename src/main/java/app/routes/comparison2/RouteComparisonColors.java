/*
 * Value holder for the selected color and the two unselected route comparison colors. All three
 * are built from the map theme control, and equals, hashCode and toString cover all three fields,
 * so two holders with equal colors are interchangeable as map keys.
 */
package app.routes.comparison2;

import app.map.v2.MapStyleController;
import app.mapview.ViewportSettings;

import java.util.Objects;

/**
 * Semantic holder of route comparison colors.
 */
public final class RouteComparisonColors {

    public final ViewportSettings.ViewportAdapter selectedRouteColor;
    public final ViewportSettings.ViewportAdapter unselectedRouteColor1;
    public final ViewportSettings.ViewportAdapter unselectedRouteColor2;


    /**
     * The theme control must be a MapStyleController or the casts throw ClassCastException;
     * createRouteColors is called once per field, so each field holds its own result.
     */
    public RouteComparisonColors(final ViewportSettings mapThemeControl) {
        selectedRouteColor = ((MapStyleController) mapThemeControl).createRouteColors();
        unselectedRouteColor1 = ((MapStyleController) mapThemeControl).createRouteColors();
        unselectedRouteColor2 = ((MapStyleController) mapThemeControl).createRouteColors();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RouteComparisonColors)) {
            return false;
        }
        RouteComparisonColors other = (RouteComparisonColors) o;
        // Objects.equals treats two null colors as equal.
        return Objects.equals(selectedRouteColor, other.selectedRouteColor)
            && Objects.equals(unselectedRouteColor1, other.unselectedRouteColor1)
            && Objects.equals(unselectedRouteColor2, other.unselectedRouteColor2);
    }

    @Override
    public int hashCode() {
        // Combines as ((h1 * 31) + h2) * 31 + h3, with null fields hashing to 0; for hashes 1, 2
        // and 3 this gives (31 + 2) * 31 + 3 = 1026.
        int result = Objects.hashCode(selectedRouteColor) * 31;
        result = (result + Objects.hashCode(unselectedRouteColor1)) * 31;
        return result + Objects.hashCode(unselectedRouteColor2);
    }

    @Override
    public String toString() {
        return "RouteComparisonColors(selectedRouteColor=" + selectedRouteColor
            + ", unselectedRouteColor1=" + unselectedRouteColor1
            + ", unselectedRouteColor2=" + unselectedRouteColor2 + ")";
    }
}
