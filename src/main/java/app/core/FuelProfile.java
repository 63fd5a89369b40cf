/*
 * Serializable fuel source of a vehicle: a name, a fuel type, a volume unit typed as CurrencyCode,
 * refill and enabled flags, and a BigDecimal capacity that VehicleProfileKt checks for null. The
 * FuelUnit enum is declared alongside them.
 */
package app.core;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.util.CurrencyCode;

import java.io.Serializable;
import java.math.BigDecimal;

public interface FuelProfile extends Serializable {
    String getName();

    VehicleProfileTask.VehicleProfile.FuelType getFuelType();

    CurrencyCode getVolumeUnit();

    boolean isRefillable();

    boolean isEnabled();

    BigDecimal getCapacity();

    enum FuelUnit {
        UNKNOWN,
        LITER,
        IMPERIAL_GALLON,
        US_GALLON,
        CUBIC_METERS,
        KWH,
        KG,
        GGE,
        UNDEFINED;
    }
}
