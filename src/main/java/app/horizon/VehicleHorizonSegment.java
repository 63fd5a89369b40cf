/*
 * Describes one segment of the vehicle horizon as an immutable, serializable value. It holds the
 * SegmentType, a required UUID and an int path id, entry and exit offsets along the path, optional
 * offsets along the route, warning offsets, locations, POI data, restrictions, dangerous-goods
 * data, a low-emission-zone flag and general road data. The constructor rejects null only for
 * name, roadNumber, type and uuid; the other reference fields may be null, and the Integer and
 * Boolean fields use null for "absent". equals and hashCode cover all 21 fields, and the nested
 * builder offers public mutable fields that mirror them.
 */
package app.horizon;

import app.core.GeoPoint;
import app.core.Place2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public final class VehicleHorizonSegment implements Serializable {
    /**
     * A single category, next to the list of child categories below; both may be null.
     */
    public final Place2 category;
    public final List<Place2> childrenPoiCategory;
    /**
     * Three states: null when absent, otherwise true or false.
     */
    public final Boolean continuingLowEmissionZone;
    public final DangerousGoodsRestrictions dangerousGoodRestrictions;
    public final GeoPoint entryLocation;
    /**
     * The entry warning offset is a primitive and always present, while exitWarningOffset is an
     * Integer that may be null.
     */
    public final int entryWarningOffset;
    public final GeoPoint exitLocation;
    public final Integer exitWarningOffset;
    public final GeneralRoadInfo generalRoadData;
    public final String name;
    /**
     * Stored as a long; equals compares it with ==, and hashCode folds it through Long.hashCode.
     */
    public final long pathTime;
    /**
     * Null when absent. In hashCode a null offset and an offset of 0 both contribute 0, while
     * equals still tells them apart.
     */
    public final Integer routeOffset;
    public final Integer routeExitOffset;
    public final int pathExitOffset;
    public final int pathOffset;
    public final int pathId;
    /**
     * Required by the constructor and part of equals, so two segments with identical content but
     * different UUIDs are unequal.
     */
    public final UUID uuid;
    public final long poiLocationHandle;

    /**
     * Only the four checkNotNullParameter calls can reject input. The two lists are cast from
     * wildcard types and stored by reference with no copy, so the caller's lists back these
     * fields.
     */
    public VehicleHorizonSegment(String name, String roadNumber, int pathOffset, int pathExitOffset, long pathTime, Integer routeOffset, Integer routeExitOffset, int entryWarningOffset, Integer exitWarningOffset, SegmentType type, UUID uuid, int pathId, GeoPoint entryLocation, GeoPoint exitLocation, Place2 category, long poiLocationHandle, List<? extends Place2> childrenPoiCategory, List<? extends Restriction> vehicleRestrictions, DangerousGoodsRestrictions dangerousGoodRestrictions, Boolean continuingLowEmissionZone, GeneralRoadInfo generalRoadData) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(roadNumber, "roadNumber");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.name = name;
        this.roadNumber = roadNumber;
        this.pathOffset = pathOffset;
        this.pathExitOffset = pathExitOffset;
        this.pathTime = pathTime;
        this.routeOffset = routeOffset;
        this.routeExitOffset = routeExitOffset;
        this.entryWarningOffset = entryWarningOffset;
        this.exitWarningOffset = exitWarningOffset;
        this.type = type;
        this.uuid = uuid;
        this.pathId = pathId;
        this.entryLocation = entryLocation;
        this.exitLocation = exitLocation;
        this.category = category;
        this.poiLocationHandle = poiLocationHandle;
        this.childrenPoiCategory = (List<Place2>) childrenPoiCategory;
        this.vehicleRestrictions = (List<Restriction>) vehicleRestrictions;
        this.dangerousGoodRestrictions = dangerousGoodRestrictions;
        this.continuingLowEmissionZone = continuingLowEmissionZone;
        this.generalRoadData = generalRoadData;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VehicleHorizonSegment)) {
            return false;
        }
        VehicleHorizonSegment vehicleHorizonSegment = (VehicleHorizonSegment) obj;
        // Compares all 21 fields; the nullable wrappers go through Intrinsics.areEqual, so null
        // matches only null.
        return Intrinsics.areEqual(this.name, vehicleHorizonSegment.name) && Intrinsics.areEqual(this.roadNumber, vehicleHorizonSegment.roadNumber) && this.pathOffset == vehicleHorizonSegment.pathOffset && this.pathExitOffset == vehicleHorizonSegment.pathExitOffset && this.pathTime == vehicleHorizonSegment.pathTime && Intrinsics.areEqual(this.routeOffset, vehicleHorizonSegment.routeOffset) && Intrinsics.areEqual(this.routeExitOffset, vehicleHorizonSegment.routeExitOffset) && this.entryWarningOffset == vehicleHorizonSegment.entryWarningOffset && Intrinsics.areEqual(this.exitWarningOffset, vehicleHorizonSegment.exitWarningOffset) && Intrinsics.areEqual(this.type, vehicleHorizonSegment.type) && Intrinsics.areEqual(this.uuid, vehicleHorizonSegment.uuid) && this.pathId == vehicleHorizonSegment.pathId && Intrinsics.areEqual(this.entryLocation, vehicleHorizonSegment.entryLocation) && Intrinsics.areEqual(this.exitLocation, vehicleHorizonSegment.exitLocation) && Intrinsics.areEqual(this.category, vehicleHorizonSegment.category) && this.poiLocationHandle == vehicleHorizonSegment.poiLocationHandle && Intrinsics.areEqual(this.childrenPoiCategory, vehicleHorizonSegment.childrenPoiCategory) && Intrinsics.areEqual(this.vehicleRestrictions, vehicleHorizonSegment.vehicleRestrictions) && Intrinsics.areEqual(this.dangerousGoodRestrictions, vehicleHorizonSegment.dangerousGoodRestrictions) && Intrinsics.areEqual(this.continuingLowEmissionZone, vehicleHorizonSegment.continuingLowEmissionZone) && Intrinsics.areEqual(this.generalRoadData, vehicleHorizonSegment.generalRoadData);
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31, with longs going through
     * Long.hashCode and absent values counting as 0. SegmentType is an enum with an identity-based
     * hashCode, so the result for a given segment can vary between JVM runs.
     */
    public int hashCode() {
        String nameValue = this.name;
        int result = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        String roadNumberValue = this.roadNumber;
        result = (((((((((result + (roadNumberValue != null ? roadNumberValue.hashCode() : 0)) * 31) + this.pathOffset) * 31) + this.pathExitOffset) * 31) + Long.hashCode(this.pathTime)) * 31) + (this.routeOffset != null ? this.routeOffset.hashCode() : 0)) * 31;
        Integer routeExit = this.routeExitOffset;
        result = (((((result + (routeExit != null ? routeExit.hashCode() : 0)) * 31) + this.entryWarningOffset) * 31) + (this.exitWarningOffset != null ? this.exitWarningOffset.hashCode() : 0)) * 31;
        SegmentType segmentType = this.type;
        result = (result + (segmentType != null ? segmentType.hashCode() : 0)) * 31;
        UUID uuidValue = this.uuid;
        result = (((result + (uuidValue != null ? uuidValue.hashCode() : 0)) * 31) + this.pathId) * 31;
        GeoPoint entry = this.entryLocation;
        result = (result + (entry != null ? entry.hashCode() : 0)) * 31;
        GeoPoint exit = this.exitLocation;
        result = (result + (exit != null ? exit.hashCode() : 0)) * 31;
        Place2 place = this.category;
        result = (((result + (place != null ? place.hashCode() : 0)) * 31) + Long.hashCode(this.poiLocationHandle)) * 31;
        List<Place2> children = this.childrenPoiCategory;
        result = (result + (children != null ? children.hashCode() : 0)) * 31;
        List<Restriction> restrictions = this.vehicleRestrictions;
        result = (result + (restrictions != null ? restrictions.hashCode() : 0)) * 31;
        DangerousGoodsRestrictions dangerousGoodsRestrictions = this.dangerousGoodRestrictions;
        result = (result + (dangerousGoodsRestrictions != null ? dangerousGoodsRestrictions.hashCode() : 0)) * 31;
        Boolean lowEmissionZone = this.continuingLowEmissionZone;
        result = (result + (lowEmissionZone != null ? lowEmissionZone.hashCode() : 0)) * 31;
        GeneralRoadInfo generalRoadInfo = this.generalRoadData;
        return result + (generalRoadInfo != null ? generalRoadInfo.hashCode() : 0);
    }

    /**
     * Prints all 21 fields in constructor order, with lists and nested objects shown through their
     * own toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("VehicleHorizonSegment(name=");
        builder.append(this.name);
        builder.append(", roadNumber=");
        builder.append(this.roadNumber);
        builder.append(", pathOffset=");
        builder.append(this.pathOffset);
        builder.append(", pathExitOffset=");
        builder.append(this.pathExitOffset);
        builder.append(", pathTime=");
        builder.append(this.pathTime);
        builder.append(", routeOffset=");
        builder.append(this.routeOffset);
        builder.append(", routeExitOffset=");
        builder.append(this.routeExitOffset);
        builder.append(", entryWarningOffset=");
        builder.append(this.entryWarningOffset);
        builder.append(", exitWarningOffset=");
        builder.append(this.exitWarningOffset);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", uuid=");
        builder.append(this.uuid);
        builder.append(", pathId=");
        builder.append(this.pathId);
        builder.append(", entryLocation=");
        builder.append(this.entryLocation);
        builder.append(", exitLocation=");
        builder.append(this.exitLocation);
        builder.append(", category=");
        builder.append(this.category);
        builder.append(", poiLocationHandle=");
        builder.append(this.poiLocationHandle);
        builder.append(", childrenPoiCategory=");
        builder.append(this.childrenPoiCategory);
        builder.append(", vehicleRestrictions=");
        builder.append(this.vehicleRestrictions);
        builder.append(", dangerousGoodRestrictions=");
        builder.append(this.dangerousGoodRestrictions);
        builder.append(", continuingLowEmissionZone=");
        builder.append(this.continuingLowEmissionZone);
        builder.append(", generalRoadData=");
        builder.append(this.generalRoadData);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Non-null after construction, because the constructor checks it as it does name.
     */
    public final String roadNumber;
    /**
     * May be null, since the constructor does not check it; hashCode then contributes 0 for it.
     */
    public final List<Restriction> vehicleRestrictions;
    /**
     * Required; the constructor throws if it is null.
     */
    public final SegmentType type;

    /**
     * Mutable staging object whose public fields mirror the segment's constructor parameters.
     * setType is its only chained setter, and every other field is assigned directly.
     */
    public static final class VehicleHorizonSegmentBuilder {
        public int pathOffset;
        public int pathExitOffset;
        public long pathTime;
        public Integer routeOffset;
        public Integer routeExitOffset;
        public int entryWarningOffset;
        public Integer exitWarningOffset;
        public SegmentType type;
        public UUID uuid;
        /**
         * An Integer here, so it can stay null while values are gathered, whereas the segment
         * stores pathId as an int.
         */
        public Integer pathId;
        public GeoPoint entryLocation;
        public GeoPoint exitLocation;
        public Place2 category;
        public List<? extends Place2> childrenPoiCategory;
        public List<? extends Restriction> vehicleRestrictions;
        public long poiLocationHandle;
        public DangerousGoodsRestrictions dangerousGoodRestrictions;
        public Boolean continuingLowEmissionZone;
        public GeneralRoadInfo generalRoadData;
        /**
         * name and roadNumber start as non-null strings, unlike the other reference fields, which
         * start null. This matches the non-null requirement the segment constructor places on
         * these two.
         */
        public String name = "";
        public String roadNumber = "";

        /**
         * Rejects null through checkNotNullParameter before storing, matching the segment
         * constructor's own check on type, and returns this so calls can be chained.
         */
        public final VehicleHorizonSegmentBuilder setType(SegmentType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
            return this;
        }
    }
}
