/*
 * Models points placed along a path as immutable, serializable values. Each point reports
 * coordinates, a map marker icon and an int offset along the path. Three final nested subclasses
 * extend the abstract base. DangerousGoodsPoint and PhysicalRestrictionPoint also expose route-bar
 * text and answer isRestricted by asking the restriction object they hold. LowEmissionZonePoint
 * derives its icon from whether it marks a zone entry or exit, and it carries no restriction. Each
 * subclass null-checks its reference arguments up front and builds equals, hashCode and toString
 * from every stored field, so points with equal fields behave as the same key in maps and sets.
 */
package app.horizon;

import app.core.GeoPoint;
import app.route.overlay.MarkerItem.MarkerIcon;
import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Abstract base for the shown point kinds; through the three abstract getters alone, a caller can
 * draw any point on a map and order it along the path without knowing its subclass.
 */
public abstract class HorizonPoint implements Serializable {
    public HorizonPoint() {
    }

    /**
     * No-op constructor that the subclasses reach through super(null); the marker argument is
     * never read.
     */
    public HorizonPoint(DefaultConstructorMarker constructorMarker) {
    }

    public abstract GeoPoint getCoordinates();

    public abstract MarkerIcon getMapIcon();

    /**
     * Position of the point along the path as an int; every shown subclass returns the value it
     * was constructed with.
     */
    public abstract int getPathOffset();

    /**
     * Implemented by DangerousGoodsPoint and PhysicalRestrictionPoint, so among the shown points
     * an instanceof check against it picks out those whose restriction state can be queried.
     */
    public interface RestrictionHolder {
        boolean isRestricted();
    }

    /**
     * Implemented by the same two point kinds; LowEmissionZonePoint has no route-bar text.
     */
    public interface RouteBarTextHolder {
        StringDescriptor getRouteBarText();
    }

    /**
     * A point tied to a set of dangerous-goods restrictions; unlike LowEmissionZonePoint, its icon
     * is passed in by the caller rather than derived.
     */
    public static final class DangerousGoodsPoint extends HorizonPoint implements RouteBarTextHolder, RestrictionHolder {
        public final GeoPoint coordinates;
        public final MarkerIcon mapIcon;
        public final int pathOffset;
        public final DangerousGoodsRestrictions restrictions;
        public final StringDescriptor routeBarText;
        public final CountryCodes.CountryCode countryId;

        /**
         * checkNotNullParameter throws if any of the five reference arguments is null and names
         * that argument, so every reference field is non-null once construction succeeds;
         * pathOffset is a primitive and accepts any int, negatives included.
         */
        public DangerousGoodsPoint(GeoPoint coordinates, CountryCodes.CountryCode countryId, MarkerIcon mapIcon, StringDescriptor routeBarText, int pathOffset, DangerousGoodsRestrictions restrictions) {
            super(null);
            Intrinsics.checkNotNullParameter(coordinates, "coordinates");
            Intrinsics.checkNotNullParameter(countryId, "countryId");
            Intrinsics.checkNotNullParameter(mapIcon, "mapIcon");
            Intrinsics.checkNotNullParameter(routeBarText, "routeBarText");
            Intrinsics.checkNotNullParameter(restrictions, "restrictions");
            this.coordinates = coordinates;
            this.countryId = countryId;
            this.mapIcon = mapIcon;
            this.routeBarText = routeBarText;
            this.pathOffset = pathOffset;
            this.restrictions = restrictions;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DangerousGoodsPoint)) {
                return false;
            }
            DangerousGoodsPoint dangerousGoodsPoint = (DangerousGoodsPoint) obj;
            // Compares all six fields, references through Intrinsics.areEqual and pathOffset with
            // ==, so the same location with a different offset or restriction set is a different
            // point.
            return Intrinsics.areEqual(this.coordinates, dangerousGoodsPoint.coordinates) && Intrinsics.areEqual(this.countryId, dangerousGoodsPoint.countryId) && Intrinsics.areEqual(this.mapIcon, dangerousGoodsPoint.mapIcon) && Intrinsics.areEqual(this.routeBarText, dangerousGoodsPoint.routeBarText) && this.pathOffset == dangerousGoodsPoint.pathOffset && Intrinsics.areEqual(this.restrictions, dangerousGoodsPoint.restrictions);
        }

        public GeoPoint getCoordinates() {
            return this.coordinates;
        }

        /**
         * Folds the six field hashes in declaration order, multiplying the running value by 31
         * before each addition; e.g. if every reference field hashed to 0 and pathOffset were 5,
         * the steps give 0, 0, 0, then (0*31+5)*31 = 155, and the result is 155.
         */
        public int hashCode() {
            GeoPoint geoPoint = this.coordinates;
            int result = (geoPoint != null ? geoPoint.hashCode() : 0) * 31;
            CountryCodes.CountryCode countryCode = this.countryId;
            result = (result + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
            MarkerIcon markerIcon = this.mapIcon;
            result = (result + (markerIcon != null ? markerIcon.hashCode() : 0)) * 31;
            StringDescriptor stringDescriptor = this.routeBarText;
            result = (((result + (stringDescriptor != null ? stringDescriptor.hashCode() : 0)) * 31) + this.pathOffset) * 31;
            DangerousGoodsRestrictions dangerousGoodsRestrictions = this.restrictions;
            return result + (dangerousGoodsRestrictions != null ? dangerousGoodsRestrictions.hashCode() : 0);
        }

        /**
         * Restricted state is not stored in the point; it is read from the held
         * DangerousGoodsRestrictions on each call, so it tracks whatever that object reports.
         */
        public boolean isRestricted() {
            return this.restrictions.isViolated();
        }

        public MarkerIcon getMapIcon() {
            return this.mapIcon;
        }

        public StringDescriptor getRouteBarText() {
            return this.routeBarText;
        }

        public int getPathOffset() {
            return this.pathOffset;
        }

        /**
         * Labels the output DangerousGoods rather than with the class name, and lists the fields
         * in constructor order.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("DangerousGoods(coordinates=");
            builder.append(this.coordinates);
            builder.append(", countryId=");
            builder.append(this.countryId);
            builder.append(", mapIcon=");
            builder.append(this.mapIcon);
            builder.append(", routeBarText=");
            builder.append(this.routeBarText);
            builder.append(", pathOffset=");
            builder.append(this.pathOffset);
            builder.append(", restrictions=");
            builder.append(this.restrictions);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * A point where the path enters or leaves a low-emission zone; it stores no icon or
     * restriction and implements neither holder interface.
     */
    public static final class LowEmissionZonePoint extends HorizonPoint {
        public final GeoPoint coordinates;
        public final int pathOffset;
        public final ZoneEndType zoneEnd;

        /**
         * The parameter named end is stored as zoneEnd; only coordinates and end are null-checked,
         * because pathOffset is a primitive.
         */
        public LowEmissionZonePoint(GeoPoint coordinates, int pathOffset, ZoneEndType end) {
            super(null);
            Intrinsics.checkNotNullParameter(coordinates, "coordinates");
            Intrinsics.checkNotNullParameter(end, "end");
            this.coordinates = coordinates;
            this.pathOffset = pathOffset;
            this.zoneEnd = end;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LowEmissionZonePoint)) {
                return false;
            }
            LowEmissionZonePoint lowEmissionZonePoint = (LowEmissionZonePoint) obj;
            return Intrinsics.areEqual(this.coordinates, lowEmissionZonePoint.coordinates) && this.pathOffset == lowEmissionZonePoint.pathOffset && Intrinsics.areEqual(this.zoneEnd, lowEmissionZonePoint.zoneEnd);
        }

        public GeoPoint getCoordinates() {
            return this.coordinates;
        }

        /**
         * Same 31-multiplier fold over three fields; e.g. coordinates hashing to 2 and pathOffset
         * 10 give (2*31+10)*31 = 2232 before the zone end's hash is added. Enum hashCode is
         * identity-based, so the final value can differ from one JVM run to the next.
         */
        public int hashCode() {
            GeoPoint geoPoint = this.coordinates;
            int result = (((geoPoint != null ? geoPoint.hashCode() : 0) * 31) + this.pathOffset) * 31;
            ZoneEndType zoneEndType = this.zoneEnd;
            return result + (zoneEndType != null ? zoneEndType.hashCode() : 0);
        }

        /**
         * The icon is derived from the zone end, so Entry yields LOW_EMISSION_ZONE_ENTRY and Exit
         * yields LOW_EMISSION_ZONE_EXIT, and the icon cannot disagree with the end type.
         */
        public MarkerIcon getMapIcon() {
            return this.zoneEnd.mapIcon;
        }

        public int getPathOffset() {
            return this.pathOffset;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("LowEmissionZone(coordinates=");
            builder.append(this.coordinates);
            builder.append(", pathOffset=");
            builder.append(this.pathOffset);
            builder.append(", end=");
            builder.append(this.zoneEnd);
            builder.append(")");
            return builder.toString();
        }

        /**
         * Each constant fixes its marker icon when the enum is initialised, so any added constant
         * must supply an icon through the constructor.
         */
        public enum ZoneEndType {
            Entry(MarkerIcon.LOW_EMISSION_ZONE_ENTRY),
            Exit(MarkerIcon.LOW_EMISSION_ZONE_EXIT);

            public final MarkerIcon mapIcon;

            ZoneEndType(MarkerIcon markerIcon) {
                this.mapIcon = markerIcon;
            }
        }
    }

    /**
     * Same shape and rules as DangerousGoodsPoint, but it holds a single Restriction, such as a
     * height, weight or no-trucks limit.
     */
    public static final class PhysicalRestrictionPoint extends HorizonPoint implements RouteBarTextHolder, RestrictionHolder {
        public final GeoPoint coordinates;
        public final CountryCodes.CountryCode countryId;
        public final MarkerIcon mapIcon;
        public final int pathOffset;
        public final Restriction restriction;
        public final StringDescriptor routeBarText;

        public PhysicalRestrictionPoint(GeoPoint coordinates, CountryCodes.CountryCode countryId, MarkerIcon mapIcon, StringDescriptor routeBarText, int pathOffset, Restriction restriction) {
            super(null);
            Intrinsics.checkNotNullParameter(coordinates, "coordinates");
            Intrinsics.checkNotNullParameter(countryId, "countryId");
            Intrinsics.checkNotNullParameter(mapIcon, "mapIcon");
            Intrinsics.checkNotNullParameter(routeBarText, "routeBarText");
            Intrinsics.checkNotNullParameter(restriction, "restriction");
            this.coordinates = coordinates;
            this.countryId = countryId;
            this.mapIcon = mapIcon;
            this.routeBarText = routeBarText;
            this.pathOffset = pathOffset;
            this.restriction = restriction;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PhysicalRestrictionPoint)) {
                return false;
            }
            PhysicalRestrictionPoint physicalRestrictionPoint = (PhysicalRestrictionPoint) obj;
            return Intrinsics.areEqual(this.coordinates, physicalRestrictionPoint.coordinates) && Intrinsics.areEqual(this.countryId, physicalRestrictionPoint.countryId) && Intrinsics.areEqual(this.mapIcon, physicalRestrictionPoint.mapIcon) && Intrinsics.areEqual(this.routeBarText, physicalRestrictionPoint.routeBarText) && this.pathOffset == physicalRestrictionPoint.pathOffset && Intrinsics.areEqual(this.restriction, physicalRestrictionPoint.restriction);
        }

        public GeoPoint getCoordinates() {
            return this.coordinates;
        }

        /**
         * Same fold as DangerousGoodsPoint.hashCode with restriction in last place, so points of
         * the two kinds whose fields hash alike can collide; equals still tells them apart through
         * its instanceof check.
         */
        public int hashCode() {
            GeoPoint geoPoint = this.coordinates;
            int result = (geoPoint != null ? geoPoint.hashCode() : 0) * 31;
            CountryCodes.CountryCode countryCode = this.countryId;
            result = (result + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
            MarkerIcon markerIcon = this.mapIcon;
            result = (result + (markerIcon != null ? markerIcon.hashCode() : 0)) * 31;
            StringDescriptor stringDescriptor = this.routeBarText;
            result = (((result + (stringDescriptor != null ? stringDescriptor.hashCode() : 0)) * 31) + this.pathOffset) * 31;
            Restriction restrictionValue = this.restriction;
            return result + (restrictionValue != null ? restrictionValue.hashCode() : 0);
        }

        /**
         * Returns the flag the Restriction was built with and compares no limit here, so
         * HeightRestriction(true, 400) makes the point restricted and HeightRestriction(false,
         * 400) does not.
         */
        public boolean isRestricted() {
            return this.restriction.isViolated();
        }

        public MarkerIcon getMapIcon() {
            return this.mapIcon;
        }

        public StringDescriptor getRouteBarText() {
            return this.routeBarText;
        }

        public int getPathOffset() {
            return this.pathOffset;
        }

        /**
         * Labels the output Physical rather than with the class name.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("Physical(coordinates=");
            builder.append(this.coordinates);
            builder.append(", countryId=");
            builder.append(this.countryId);
            builder.append(", mapIcon=");
            builder.append(this.mapIcon);
            builder.append(", routeBarText=");
            builder.append(this.routeBarText);
            builder.append(", pathOffset=");
            builder.append(this.pathOffset);
            builder.append(", restriction=");
            builder.append(this.restriction);
            builder.append(")");
            return builder.toString();
        }
    }
}
