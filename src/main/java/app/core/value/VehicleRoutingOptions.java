/*
 * Collects vehicle routing options in a builder whose public fields and setters are filled in
 * first; build() then turns them into an options object with final fields. Any option that is
 * never set stays null in the result.
 */
package app.core.value;

import app.vehicle.consumption.Connector;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Vehicle options used for routing, created with {@link VehicleRoutingOptionsBuilder}.
 */
public final class VehicleRoutingOptions {

  public final Integer vehicleType;

  public final Set<Connector> avoidances;

  public final List<VehicleProfileTask.VehicleProfile.FuelType> profileOptions;

  public final Integer maxHeight;

  public final Integer maxWeight;

  private VehicleRoutingOptions(VehicleRoutingOptionsBuilder builder) {
    vehicleType = builder.vehicleType;

    if (builder.avoidances != null) {
      // Avoidances are copied into a HashSet, so duplicates collapse and list order is lost;
      // profileOptions is kept as the builder's own list.
      avoidances = new HashSet<>(builder.avoidances);
    } else {
      avoidances = null;
    }
    profileOptions = builder.profileOptions;
    maxHeight = builder.maxHeight;
    maxWeight = builder.maxWeight;
  }


  public static class VehicleRoutingOptionsBuilder {

    public Integer vehicleType;

    public List<Connector> avoidances;

    public List<VehicleProfileTask.VehicleProfile.FuelType> profileOptions;

    public Integer maxHeight;

    public Integer maxWeight;

    public VehicleRoutingOptionsBuilder setVehicleType(int vehicleType) {
      this.vehicleType = vehicleType;
      return this;
    }

    /**
     * Adds a profile option unless it is already present.
     */
    public VehicleRoutingOptionsBuilder addProfileOption(VehicleProfileTask.VehicleProfile.FuelType profileOption) {
      // The list is created on first use, so profileOptions stays null when no option is ever
      // added.
      if (profileOptions == null) {
        profileOptions = new ArrayList<>();
      }

      if (!profileOptions.contains(profileOption)) {
        profileOptions.add(profileOption);
      }

      return this;
    }


    public VehicleRoutingOptions build() {
      return new VehicleRoutingOptions(this);
    }
  }
}
