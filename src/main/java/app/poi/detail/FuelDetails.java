/*
 * Describes one fuel offer at a place through its name, fuel type, price, currency and unit, and
 * answers FuelProfile queries from those fields. Two predicates decide usability: isRefillable
 * needs a known fuel type, and isEnabled needs a price with a known currency. Equality and hashing
 * cover all five fields.
 */
package app.poi.detail;

import app.core.FuelProfile;
import app.util.CurrencyCode;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.math.BigDecimal;
import java.util.Objects;

public class FuelDetails implements FuelProfile {
    public final String name;
    public final VehicleProfileTask.VehicleProfile.FuelType fuelType;
    public final BigDecimal price;
    public final CurrencyCode currency;
    public final FuelUnit unit;

    public FuelDetails(final String name, final VehicleProfileTask.VehicleProfile.FuelType fuelType, final BigDecimal price,
                       final CurrencyCode currency, final FuelUnit unit) {
        this.name = name;
        this.fuelType = fuelType;
        this.price = price;
        this.currency = currency;
        this.unit = unit;
    }

    @Override
    public VehicleProfileTask.VehicleProfile.FuelType getFuelType() {
        return fuelType;
    }

    /**
     * The price is handed back as the capacity value, with no unit conversion here.
     */
    @Override
    public BigDecimal getCapacity() {
        return price;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The volume-unit query answers with the currency code, not with the unit field.
     */
    @Override
    public CurrencyCode getVolumeUnit() {
        return currency;
    }

    /**
     * A fuel whose type is known.
     */
    @Override
    public boolean isRefillable() {
        // A null type would pass the UNKNOWN comparison on its own, so the null check is what
        // makes a missing type count as not refillable.
        return fuelType != null && fuelType != VehicleProfileTask.VehicleProfile.FuelType.UNKNOWN;
    }

    /**
     * A price that can be shown: a value and a known currency.
     */
    @Override
    public boolean isEnabled() {
        // All three conditions must hold. A price with a null or CURRENCY_UNKNOWN currency gives
        // false.
        return price != null && currency != null && currency != CurrencyCode.CURRENCY_UNKNOWN;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final FuelDetails that = (FuelDetails) o;
        // BigDecimal.equals depends on scale, so a price of 1.5 and one of 1.50 make two details
        // unequal. hashCode agrees, because BigDecimal.hashCode also depends on scale.
        return Objects.equals(price, that.price) &&
                Objects.equals(name, that.name) &&
                fuelType == that.fuelType &&
                currency == that.currency &&
                unit == that.unit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, fuelType, price, currency, unit);
    }

    @Override
    public String toString() {
        final StringBuilder appender;
        appender = new StringBuilder("SigPoiFuelDetails: [ Name:");
        appender.append(name);
        appender.append(" fuel type: ");
        appender.append(fuelType);
        appender.append(" price: ");
        appender.append(price);
        appender.append(" currency: ");
        appender.append(currency);
        appender.append(" unit: ");
        appender.append(unit);
        appender.append("]");
        return appender.toString();
    }
}
