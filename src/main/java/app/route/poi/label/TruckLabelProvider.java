/*
 * Labels a point of interest only when both the active route profiles and the point's own vehicle
 * restrictions include TRUCK. It then looks up the FuelStationLabel constant whose name matches
 * the category name and returns either its icon path or its label resource. Missing settings or a
 * category with no matching constant give null.
 */
package app.route.poi.label;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.route.manager.RouteSettingsView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Labels truck-friendly points of interest when the truck profile is active.
 */
public final class TruckLabelProvider implements LabelProvider {
    public final RouteSettingsView profile;

    public TruckLabelProvider(RouteSettingsView settings) {
        this.profile = settings;
    }

    @Override
    public String label(FuelStationWaypoint poi, boolean icon) {
        Intrinsics.checkNotNullParameter(poi, "poi");
        RouteSettingsView s = this.profile;
        if (s == null) {
            return null;
        }

        // Both must hold. For example, with the truck profile active, a station whose restrictions
        // omit TRUCK still gets null.
        if (!s.getActiveProfiles().contains(VehicleProfileTask.VehicleProfile.VehicleType.TRUCK) || !poi.getVehicleRestrictions().contains(VehicleProfileTask.VehicleProfile.VehicleType.TRUCK)) {
            return null;
        }

        Place2 category = poi.getTimes();
        Intrinsics.checkNotNullExpressionValue(category, "poi.category");
        // The enum constant's name is matched exactly. Only PETROL_STATION is defined in
        // FuelStationLabel, so only that category can be labelled.
        String name = category.getCategory().name();
        try {
            FuelStationLabel label = FuelStationLabel.valueOf(name);
            return icon
                    ? label.iconPath
                    : label.labelResource;
        } catch (IllegalArgumentException e) {
            // valueOf throws for a name with no constant, and that case is turned into a null
            // label.
            return null;
        }
    }
}
