package app.horizon;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * Public data class for general road data. It is a subset of welnenix's
 * [com.obsatro.welnenix.vehiclehorizon.GeneralRoadData]
 */
public final class GeneralRoadInfo implements Serializable {
    /**
     * true if the road is located in an urban area
     */
    public final boolean isUrbanArea;
    /**
     * true if the road is a trail road
     */
    public final boolean isTrailRoad;
    /**
     * the administrative road class of the road
     */
    public final AdminRoadClass adminRoadClass;

    /**
     * @param isUrbanArea true if the road is located in an urban area
     * @param isTrailRoad true if the road is a trail road
     * @param adminRoadClass the administrative road class of the road
     */
    public GeneralRoadInfo(boolean isUrbanArea, boolean isTrailRoad, AdminRoadClass adminRoadClass) {
        this.isUrbanArea = isUrbanArea;
        this.isTrailRoad = isTrailRoad;
        this.adminRoadClass = adminRoadClass;
    }

    /**
     * Equal when both flags match and the road classes are equal, with two null road classes
     * counting as equal.
     */
    @Override public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GeneralRoadInfo) {
                GeneralRoadInfo that = (GeneralRoadInfo)other;
                if (this.isUrbanArea == that.isUrbanArea && this.isTrailRoad == that.isTrailRoad && Intrinsics.areEqual(this.adminRoadClass, that.adminRoadClass)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Follows the equals fields in the same order, so equal objects always hash alike; a null road
     * class adds 0.
     */
    @Override public int hashCode() {
        int urbanArea = this.isUrbanArea ? 1 : 0;
        int result = urbanArea * 31;
        int trailRoad = this.isTrailRoad ? 1 : 0;

        // Each flag is 0 or 1, so before the road class is added the result is one of 0, 31, 961
        // or 992.
        result = (result + trailRoad) * 31;
        AdminRoadClass roadClass = this.adminRoadClass;
        return result + (roadClass != null ? roadClass.hashCode() : 0);
    }

    @Override public String toString() {
        // The label reads GeneralRoadData rather than this class name.
        return "GeneralRoadData(isUrbanArea=" + this.isUrbanArea + ", isTrailRoad=" + this.isTrailRoad + ", adminRoadClass=" + this.adminRoadClass + ")";
    }
}
