/*
 * Lists the NDS fuel categories, each holding the SDK vehicle-profile fuel types grouped under it.
 * GASOLINE gathers eleven petrol grades and every other constant holds exactly one. LPG and
 * PROPANE both hold LIQUEFIED_PETROLEUM_GAS, so going back from an SDK value is not one-to-one.
 * FuelTypeMapper resolves that case to LPG only.
 */
package app.core;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

/**
 * NDS fuel type, with the SDK fuel types that map to it.
 */
public enum FuelType {

    /** type not specified. */
    UNKNOWN(
            VehicleProfileTask.VehicleProfile.FuelType.UNKNOWN
    ),

    /** ('GASOLINE') All types of petrol. */
    GASOLINE(
            VehicleProfileTask.VehicleProfile.FuelType.UNLEADED_PETROL_US87,
            VehicleProfileTask.VehicleProfile.FuelType.UNLEADED_PETROL_95,
            VehicleProfileTask.VehicleProfile.FuelType.MIDGRADE_UNLEADED_PETROL_US89,
            VehicleProfileTask.VehicleProfile.FuelType.MIDGRADE_UNLEADED_PETROL_98,
            VehicleProfileTask.VehicleProfile.FuelType.HIGHGRADE_UNLEADED_PETROL_US89,
            VehicleProfileTask.VehicleProfile.FuelType.HIGHGRADE_UNLEADED_PETROL_98,
            VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_US87,
            VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_95,
            VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_US89,
            VehicleProfileTask.VehicleProfile.FuelType.LEADED_PETROL_98,
            VehicleProfileTask.VehicleProfile.FuelType.PETROL_WITH_LEAD
    ),

    /** ('DIESEL') diesel fuel. */
    DIESEL(
            VehicleProfileTask.VehicleProfile.FuelType.DIESEL
    ),

    /** ('DIESEL_COMMERCIAL') commercial diesel fuel. */
    DIESEL_COMMERCIAL(
            VehicleProfileTask.VehicleProfile.FuelType.DIESEL_COMMERCIAL
    ),

    /** ('BIO_DIESEL') bio diesel. */
    BIO_DIESEL(
            VehicleProfileTask.VehicleProfile.FuelType.BIO_DIESEL
    ),

    /** ('LPG') Liquefied Petroleum Gas. */
    LPG(VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_PETROLEUM_GAS),

    /** ('PROPANE') */
    PROPANE(
            VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_PETROLEUM_GAS
    ),

    /** ('COMPRESSED_NATURAL_GAS') */
    COMPRESSED_NATURAL_GAS(
            VehicleProfileTask.VehicleProfile.FuelType.COMPRESSED_NATURAL_GAS
    ),

    /** ('ETHANOL') */
    ETHANOL(
            VehicleProfileTask.VehicleProfile.FuelType.ETHANOL
    ),

    /** ('E85') */
    E85(
            VehicleProfileTask.VehicleProfile.FuelType.ETHANOL_85
    ),

    /** ('HYDROGEN') */
    HYDROGEN(
            VehicleProfileTask.VehicleProfile.FuelType.HYDROGEN
    ),

    /** ('ADBLUE') ( urea solution ) */
    ADBLUE(VehicleProfileTask.VehicleProfile.FuelType.ADBLUE),

    /** ('LNG') liquefied natural gas. */
    LNG(
            VehicleProfileTask.VehicleProfile.FuelType.LIQUEFIED_NATURAL_GAS
    ),

    /**
     * The lone semicolon closes the constant list that ends with a trailing comma after LNG. The
     * field and constructor must follow it.
     */
    ;

    /**
     * Holds SDK VehicleProfile.FuelType values, not NDS ones. For example, E85 holds the single
     * element ETHANOL_85.
     */
    public final VehicleProfileTask.VehicleProfile.FuelType[] ndsTypes;

    FuelType(final VehicleProfileTask.VehicleProfile.FuelType ... types) {
        // Every constant passes at least one type, so this array is never empty.
        ndsTypes = types;
    }
}
