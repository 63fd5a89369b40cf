/*
 * Converts an SDK vehicle-profile fuel type into a list of NDS FuelType values by looking it up in
 * the fixed fuelMap table. Most keys map to a one-element list. BIO_PETROL maps to an empty list
 * because no NDS category exists for it, so callers must accept an empty result. An SDK value
 * missing from the table raises IllegalStateException instead of returning null.
 */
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
     * Returns the list stored in fuelMap for fuelType, so repeated calls return the same list
     * instance. For example, MIDGRADE_UNLEADED_PETROL_98 gives [GASOLINE] and BIO_PETROL gives [].
     */
    public static final List<FuelType> ndsFuelType(VehicleProfileTask.VehicleProfile.FuelType fuelType)
    {
        // Rejects a null argument with an exception before the lookup, so a null never reaches
        // fuelMap.get.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fuelType, "$this$ndsFuelType");
        List<FuelType> ndsTypes = fuelMap.get(fuelType);
        // Every value in the table is a non-null list, so null here means the key is absent. An
        // empty list, as for BIO_PETROL, passes through as a normal result.
        if (ndsTypes == null)
        {
            throw new IllegalStateException("Cannot get NDS Fuel Type for unknown Fuel Type");
        }
        return ndsTypes;
    }

    /**
     * Filled once during class initialization, so it is already complete when ndsFuelType first
     * runs, even though it is declared after the method. Each SDK key appears only once.
     * LIQUEFIED_PETROLEUM_GAS maps to [LPG] alone, although FuelType.PROPANE lists the same SDK
     * value. Adding a new SDK fuel type requires a pair here, or ndsFuelType will throw for it.
     */
    public static final Map<VehicleProfileTask.VehicleProfile.FuelType,List<FuelType>> fuelMap =
            kotlin.collections.MapsKt.mapOf(
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.UNKNOWN, kotlin.collections.CollectionsKt.listOf(FuelType.UNKNOWN)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.UNLEADED_PETROL_US87, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.UNLEADED_PETROL_95, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.MIDGRADE_UNLEADED_PETROL_US89, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.MIDGRADE_UNLEADED_PETROL_98, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.HIGHGRADE_UNLEADED_PETROL_US89, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.HIGHGRADE_UNLEADED_PETROL_98, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_US87, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_95, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_US89, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_98, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.PETROL_WITH_LEAD, kotlin.collections.CollectionsKt.listOf(FuelType.GASOLINE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.BIO_PETROL, kotlin.collections.CollectionsKt.<FuelType>emptyList()),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.DIESEL, kotlin.collections.CollectionsKt.listOf(FuelType.DIESEL)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.DIESEL_COMMERCIAL, kotlin.collections.CollectionsKt.listOf(FuelType.DIESEL_COMMERCIAL)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.BIO_DIESEL, kotlin.collections.CollectionsKt.listOf(FuelType.BIO_DIESEL)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_PETROLEUM_GAS, kotlin.collections.CollectionsKt.listOf(FuelType.LPG)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.COMPRESSED_NATURAL_GAS, kotlin.collections.CollectionsKt.listOf(FuelType.COMPRESSED_NATURAL_GAS)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.ETHANOL, kotlin.collections.CollectionsKt.listOf(FuelType.ETHANOL)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.ETHANOL_85, kotlin.collections.CollectionsKt.listOf(FuelType.E85)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.HYDROGEN, kotlin.collections.CollectionsKt.listOf(FuelType.HYDROGEN)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.ADBLUE, kotlin.collections.CollectionsKt.listOf(FuelType.ADBLUE)),
                    new kotlin.Pair<>(VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_NATURAL_GAS, kotlin.collections.CollectionsKt.listOf(FuelType.LNG))
            );
}
