/*
 * Holds the settings for a vehicle horizon request as an immutable value. These are a set of POI
 * categories, five booleans whose names match the non-POI SegmentType constants, a maximum path
 * count and two search distances. Nothing is validated or defaulted, and equals, hashCode and
 * toString cover all nine fields.
 */
package app.horizon;

import app.core.Place2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;

public final class VehicleHorizonParameters {
    public final int mainPathSearchDistance;
    public final int maxNumberOfPaths;
    /**
     * Null is accepted here, and hashCode treats it as 0.
     */
    public final EnumSet<Place2.PlaceCategory> poiCategoryTypes;
    public final boolean roadExit;
    public final int subPathSearchDistance;

    /**
     * Stores every argument as given. The raw EnumSet is kept by reference, so later changes to
     * the caller's set show up in equals, hashCode and toString. The trailing marker argument is
     * ignored.
     */
    public VehicleHorizonParameters(EnumSet poiCategoryTypes, boolean roadExit, boolean vehicleRestrictions, boolean dangerousGoodsRestrictions, boolean lowEmissionZones, boolean generalRoadData, int maxNumberOfPaths, int mainPathSearchDistance, int subPathSearchDistance, DefaultConstructorMarker constructorMarker) {
        this.poiCategoryTypes = poiCategoryTypes;
        this.roadExit = roadExit;
        this.vehicleRestrictions = vehicleRestrictions;
        this.dangerousGoodsRestrictions = dangerousGoodsRestrictions;
        this.lowEmissionZones = lowEmissionZones;
        this.generalRoadData = generalRoadData;
        this.maxNumberOfPaths = maxNumberOfPaths;
        this.mainPathSearchDistance = mainPathSearchDistance;
        this.subPathSearchDistance = subPathSearchDistance;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VehicleHorizonParameters)) {
            return false;
        }
        VehicleHorizonParameters vehicleHorizonParameters = (VehicleHorizonParameters) obj;
        // The set is compared with Intrinsics.areEqual, so two null sets count as equal, and two
        // EnumSets are compared by their contents, not identity.
        return Intrinsics.areEqual(this.poiCategoryTypes, vehicleHorizonParameters.poiCategoryTypes) && this.roadExit == vehicleHorizonParameters.roadExit && this.vehicleRestrictions == vehicleHorizonParameters.vehicleRestrictions && this.dangerousGoodsRestrictions == vehicleHorizonParameters.dangerousGoodsRestrictions && this.lowEmissionZones == vehicleHorizonParameters.lowEmissionZones && this.generalRoadData == vehicleHorizonParameters.generalRoadData && this.maxNumberOfPaths == vehicleHorizonParameters.maxNumberOfPaths && this.mainPathSearchDistance == vehicleHorizonParameters.mainPathSearchDistance && this.subPathSearchDistance == vehicleHorizonParameters.subPathSearchDistance;
    }

    /**
     * Folds the fields in constructor order with multiplier 31, counting booleans as 1 or 0. E.g.
     * a null set, all flags false, maxNumberOfPaths 2 and both distances 0 give 2, then 2*31 = 62,
     * then 62*31 = 1922.
     */
    public int hashCode() {
        EnumSet<Place2.PlaceCategory> categoryTypes = this.poiCategoryTypes;
        int result = categoryTypes != null ? categoryTypes.hashCode() : 0;
        result = result * 31 + (this.roadExit ? 1 : 0);
        result = result * 31 + (this.vehicleRestrictions ? 1 : 0);
        result = result * 31 + (this.dangerousGoodsRestrictions ? 1 : 0);
        result = result * 31 + (this.lowEmissionZones ? 1 : 0);
        result = result * 31 + (this.generalRoadData ? 1 : 0);
        result = result * 31 + this.maxNumberOfPaths;
        result = result * 31 + this.mainPathSearchDistance;
        return result * 31 + this.subPathSearchDistance;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("VehicleHorizonParameters(poiCategoryTypes=");
        builder.append(this.poiCategoryTypes);
        builder.append(", roadExit=");
        builder.append(this.roadExit);
        builder.append(", vehicleRestrictions=");
        builder.append(this.vehicleRestrictions);
        builder.append(", dangerousGoodsRestrictions=");
        builder.append(this.dangerousGoodsRestrictions);
        builder.append(", lowEmissionZones=");
        builder.append(this.lowEmissionZones);
        builder.append(", generalRoadData=");
        builder.append(this.generalRoadData);
        builder.append(", maxNumberOfPaths=");
        builder.append(this.maxNumberOfPaths);
        builder.append(", mainPathSearchDistance=");
        builder.append(this.mainPathSearchDistance);
        builder.append(", subPathSearchDistance=");
        builder.append(this.subPathSearchDistance);
        builder.append(")");
        return builder.toString();
    }

    /**
     * These four flags are declared after the methods but are assigned in the constructor like the
     * other finals; their position has no effect.
     */
    public final boolean vehicleRestrictions;
    public final boolean dangerousGoodsRestrictions;
    public final boolean lowEmissionZones;
    public final boolean generalRoadData;
}
