/*
 * Immutable pair of an icon and a temperature text descriptor, both required to be non-null, with
 * value equality, hashing and text form over the two fields.
 */
package app.parking.info;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherInfo {
    public final DrawableDescriptor icon;
    public final StringDescriptor temperature;



    public WeatherInfo(DrawableDescriptor icon, StringDescriptor temperature) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(temperature, "temperature");

        this.icon = icon;
        this.temperature = temperature;
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof WeatherInfo && Intrinsics.areEqual(icon, ((WeatherInfo)other).icon) && Intrinsics.areEqual(temperature, ((WeatherInfo)other).temperature);
    }

    /**
     * Computes 31 times the icon hash plus the temperature hash, over the same two fields equals
     * compares, so equal instances hash alike.
     */
    public int hashCode() {
        int hash = this.icon.hashCode();
        return 31 * hash + this.temperature.hashCode();
    }

    public String toString() {
        return "WeatherInfo(icon=" + this.icon + ", temperature=" + this.temperature + ')';
    }
}
