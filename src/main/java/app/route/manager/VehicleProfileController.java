/*
 * Defines the vehicle profile component. It adds and removes listeners for category, engine, fuel
 * type, seat count, vehicle list and vehicle type, looks up profiles by name, by route criterion
 * or as the current one, and applies routing options or updates to app-level profiles. The nested
 * ProfileCallback receives a VehicleProfileTask.VehicleProfile through onResult.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.value.RouteRequest;
import app.core.value.VehicleRoutingOptions;
import app.vehicle.profile.VehicleProfile;

public interface VehicleProfileController extends RoutingComponent {
    void addCategoryListener(VehicleProfileTask.VehicleCategoryListener vehicleCategoryListener);

    void addEngineListener(VehicleProfileTask.EngineListener engineListener);

    void addFuelTypeListener(VehicleProfileTask.FuelTypeListener fuelTypeListener);

    void addSeatCountListener(VehicleProfileTask.SeatCountListener seatCountListener);

    void addVehicleListListener(VehicleProfileTask.VehicleListListener vehicleListListener);

    void addVehicleTypeListener(VehicleProfileTask.VehicleTypeListener vehicleTypeListener);

    /**
     * Takes the app-level VehicleProfile, whereas the getters return
     * VehicleProfileTask.VehicleProfile. A weight listener is passed alongside.
     */
    void applyRoutingOptions(VehicleProfile vehicleProfile, VehicleRoutingOptions vehicleRoutingOptions, VehicleProfileTask.VehicleWeightListener weightListener);

    void clearVehicleProfiles();

    VehicleProfileTask.VehicleProfile getCurrentProfile();

    VehicleProfileTask.VehicleProfile getProfile();

    VehicleProfileTask.VehicleProfile getProfileByName(String profileName);

    VehicleProfileTask.VehicleProfile getProfileForCriterion(RouteRequest.RouteOptions.RouteCriterion goal);

    boolean isProfileActive();

    /**
     * The removal counterpart of registerCallback is removeVehicleProfileListener, not a method
     * named unregisterCallback.
     */
    void registerCallback(ProfileCallback profileCallback);

    void removeCategoryListener(VehicleProfileTask.VehicleCategoryListener vehicleCategoryListener);

    void removeEngineListener(VehicleProfileTask.EngineListener engineListener);

    void removeFuelTypeListener(VehicleProfileTask.FuelTypeListener fuelTypeListener);

    void removeVehicleProfileListener(ProfileCallback profileCallback);

    void removeSeatCountListener(VehicleProfileTask.SeatCountListener seatCountListener);

    void removeVehicleListListener(VehicleProfileTask.VehicleListListener vehicleListListener);

    void removeVehicleTypeListener(VehicleProfileTask.VehicleTypeListener vehicleTypeListener);

    /**
     * Takes two app-level profiles and a VehicleCapacityListener, a different listener type from
     * the weight listener used by applyRoutingOptions.
     */
    void updateProfile(VehicleProfile vehicleProfile, VehicleProfile vehicleProfile2, boolean z, VehicleProfileTask.VehicleCapacityListener capacityListener);

    public interface ProfileCallback {
        void onResult(VehicleProfileTask.VehicleProfile profileInfo);
    }
}
