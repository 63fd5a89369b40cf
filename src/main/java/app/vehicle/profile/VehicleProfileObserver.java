/*
 * Empty interface, implemented by VehicleProfileStore.
 */
package app.vehicle.profile;

public interface VehicleProfileObserver {
}
