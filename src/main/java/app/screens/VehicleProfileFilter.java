/*
 * Holds one fuel-type filter: the fuel types it covers, its display name and a mutable selected
 * flag.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

public final class VehicleProfileFilter {
    public final StringDescriptor filterName;
    public boolean selected;
    public final List<VehicleProfileTask.VehicleProfile.FuelType> types;

    public VehicleProfileFilter(List<? extends VehicleProfileTask.VehicleProfile.FuelType> types, StringDescriptor name) {
        // The cast stores the caller's own list, so later changes to that list show through types.
        this.types = (List<VehicleProfileTask.VehicleProfile.FuelType>) types;
        this.filterName = name;
    }
}
