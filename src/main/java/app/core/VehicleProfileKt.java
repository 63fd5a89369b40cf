/*
 * Checks on a FuelProfile. hasName is true for any non-null, non-empty name, blank included.
 * hasCapacity accepts any capacity, even zero.
 */
package app.core;

public final class VehicleProfileKt {
    public static boolean hasName(FuelProfile $this$hasName) {
        return $this$hasName.getName() != null && !$this$hasName.getName().isEmpty();
    }

    public static boolean hasCapacity(FuelProfile $this$hasCapacity) {
        return $this$hasCapacity.getCapacity() != null;
    }
}
