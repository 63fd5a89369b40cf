package app.poi.category;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.Place2;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Maps the vehicle's engine kinds to the energy station categories to show.
 */
public final class EnergyCarrierStationMapper {

    /**
     * One category per engine kind, in the set's iteration order: petrol stations for the first
     * kind, charging stations for the second. An empty set yields an empty list.
     */
    public List<Place2.PlaceCategory> getEnergyCarrierStationsForEngineTypes(
            final Set<? extends VehicleProfileTask.VehicleProfile.EngineKind> engineTypes) {
        final ArrayList<Place2.PlaceCategory> categories = new ArrayList<>(engineTypes.size());
        for (final VehicleProfileTask.VehicleProfile.EngineKind engineType : engineTypes) {
            final int ordinal = engineType.ordinal();
            final Place2.PlaceCategory category;
            if (ordinal == 0) {
                category = Place2.PlaceCategory.PETROL_STATION;
            } else if (ordinal == 1) {
                category = Place2.PlaceCategory.EVS_CHARGING_STATION;
            } else {
                // Any engine kind beyond the first two ordinals fails the stream, so adding a
                // kind needs a branch here.
                throw new NoWhenBranchMatchedException();
            }
            categories.add(category);
        }
        return categories;
    }
}
