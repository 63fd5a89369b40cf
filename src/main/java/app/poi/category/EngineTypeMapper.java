package app.poi.category;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.Place2;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Set;

/**
 * Reference to {@link EnergyCarrierStationMapper#getEnergyCarrierStationsForEngineTypes}: maps a
 * set of engine kinds to the station categories to show, one per kind, in the set's iteration order.
 */
public final class EngineTypeMapper
        implements Function1<Set<? extends VehicleProfileTask.VehicleProfile.EngineKind>, List<? extends Place2.PlaceCategory>> {

    public final EnergyCarrierStationMapper mapper;

    public EngineTypeMapper(final EnergyCarrierStationMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<? extends Place2.PlaceCategory> invoke(final Set<? extends VehicleProfileTask.VehicleProfile.EngineKind> engineTypes) {
        return mapper.getEnergyCarrierStationsForEngineTypes(engineTypes);
    }
}
