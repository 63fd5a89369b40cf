package app.poi.category;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.Place2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Maps a set of engine kinds to the station categories to show, one per kind, in the set's
 * iteration order.
 */
public final class EngineTypeMapper extends FunctionReferenceImpl
        implements Function1<Set<? extends VehicleProfileTask.VehicleProfile.EngineKind>, List<? extends Place2.PlaceCategory>> {

    @Override
    public List<? extends Place2.PlaceCategory> invoke(final Set<? extends VehicleProfileTask.VehicleProfile.EngineKind> engineTypes) {
        // An empty set yields an empty list, so no energy station category appears.
        final ArrayList<Place2.PlaceCategory> categories = new ArrayList<>(engineTypes.size());
        for (final VehicleProfileTask.VehicleProfile.EngineKind engineType : engineTypes) {
            // The first engine kind needs petrol stations, the second charging stations.
            final int ordinal = engineType.ordinal();
            final Place2.PlaceCategory category;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // Any engine kind beyond the first two ordinals fails the stream, so adding a
                    // kind needs a branch here.
                    throw new NoWhenBranchMatchedException();
                }
                category = Place2.PlaceCategory.EVS_CHARGING_STATION;
            } else {
                category = Place2.PlaceCategory.PETROL_STATION;
            }
            categories.add(category);
        }
        return categories;
    }

    /**
     * The reference metadata only describes the target method; the mapping itself is done by
     * invoke.
     */
    public EngineTypeMapper(final EnergyCarrierStationMapper mapper) {
        super(1, mapper, EnergyCarrierStationMapper.class, "getEnergyCarrierStationsForEngineTypes",
            "getEnergyCarrierStationsForEngineTypes(Ljava/util/Set;)Ljava/util/List;", 0);
    }
}
