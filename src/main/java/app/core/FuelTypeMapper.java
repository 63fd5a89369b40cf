package app.core;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.List;
import java.util.Map;

/**
 * Defines and implements mapping between SDK's VehicleProfileTask.VehicleProfile.FuelType and NDS's FuelType.
 **/
public final class FuelTypeMapper
{
    /**
     * Returns the NDS fuel types for an SDK fuel type. A type with no entry in fuelMap throws
     * IllegalStateException, so every new SDK fuel type must be added to the table below.
     */
    public static final List<FuelType> ndsFuelType(VehicleProfileTask.VehicleProfile.FuelType fuelType)
    {
        o0.v.c.k.e(fuelType, "$this$ndsFuelType");
        // Map lookup yields null only when the key is absent; every present entry holds a list.
        List<FuelType> ndsTypes = fuelMap.get(fuelType);
        if (ndsTypes == null)
        {
            throw new IllegalStateException("Cannot get NDS Fuel Type for unknown Fuel Type");
        }
        return ndsTypes;
    }

    /**
     * One entry per SDK fuel type. Values are lists, so one SDK type may map to several NDS types.
     * All petrol grades, leaded or not, collapse to GASOLINE. LIQUEFIED_PETROLEUM_GAS maps only to
     * LPG here, although FuelType.PROPANE also lists it. Keep this table in step with the
     * per-constant lists in FuelType.
     */
    public static final Map<VehicleProfileTask.VehicleProfile.FuelType,List<FuelType>> fuelMap =
            o0.q.f.f(
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.UNKNOWN, o0.q.i.c(FuelType.UNKNOWN)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.UNLEADED_PETROL_US87, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.UNLEADED_PETROL_95, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.MIDGRADE_UNLEADED_PETROL_US89, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.MIDGRADE_UNLEADED_PETROL_98, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.HIGHGRADE_UNLEADED_PETROL_US89, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.HIGHGRADE_UNLEADED_PETROL_98, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_US87, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_95, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_US89, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_98, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.PETROL_WITH_LEAD, o0.q.i.c(FuelType.GASOLINE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.BIO_PETROL, o0.q.r.a_4),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.DIESEL, o0.q.i.c(FuelType.DIESEL)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.DIESEL_COMMERCIAL, o0.q.i.c(FuelType.DIESEL_COMMERCIAL)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.BIO_DIESEL, o0.q.i.c(FuelType.BIO_DIESEL)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_PETROLEUM_GAS, o0.q.i.c(FuelType.LPG)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.COMPRESSED_NATURAL_GAS, o0.q.i.c(FuelType.COMPRESSED_NATURAL_GAS)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.ETHANOL, o0.q.i.c(FuelType.ETHANOL)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.ETHANOL_85, o0.q.i.c(FuelType.E85)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.HYDROGEN, o0.q.i.c(FuelType.HYDROGEN)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.ADBLUE, o0.q.i.c(FuelType.ADBLUE)),
                    new o0.g<>(VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_NATURAL_GAS, o0.q.i.c(FuelType.LNG))
            );
}
