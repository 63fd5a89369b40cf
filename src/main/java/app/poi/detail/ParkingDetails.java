/*
 * Models a parking place's spot counts, opening hours, tariffs, restrictions, limits, spot groups,
 * availability and kind. A ParkingDetailsBuilder is filled through its public fields and then
 * passed to the constructor, which copies each value over once; the arrays are shared by
 * reference, not copied. The other nested classes are mutable holders, most of them implementing
 * the PoiAttributes element types stored in those fields. Each has field-by-field equals and
 * hashCode, so the outer equals can compare the arrays element by element.
 */
package app.poi.detail;

import app.core.PoiAttributes;
import app.util.CurrencyCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParkingDetails implements PoiAttributes {

    /**
     * Maximum number of parking spots
     */
    public final int maxSpots;

    /**
     * Available number of parking spots
     */
    public final int availableSpots;

    /**
     * Opening hours of the parking
     */
    public final PoiAttributes.OpeningPeriod[] openingHours;

    /**
     * Tariffs of the parking
     */
    public final PoiAttributes.Priced[] prices;

    /**
     * Parking spot counts
     */
    public final PoiAttributes.Capability spotCounts;

    /**
     * Restrictions for parking spots
     */
    public final PoiAttributes.Tagged[] spotRestrictions;

    /**
     * Limitations for parking spots
     */
    public final PoiAttributes.Service[] spotLimits;

    /**
     * Groups of parking spots
     */
    public final PoiAttributes.Attributed[] spotGroups;

    /**
     * Availability of the parking
     */
    public final PoiAttributes.MemoryEvent availability;

    /**
     * Kind of parking
     */
    public final PoiAttributes.StorageEvent kind;

    /**
     * Number of all parking spaces
     */
    public final int totalCount;

    /**
     * Fill the builder before this call. Later writes to the builder's fields are not seen here,
     * but writes into the arrays it handed over are, because those arrays are shared.
     */
    public ParkingDetails(final ParkingDetailsBuilder builder) {
        maxSpots = builder.maxSpots;
        availableSpots = builder.availableSpots;
        prices = builder.prices;
        openingHours = builder.openingHours;
        spotCounts = builder.spotCounts;
        spotRestrictions = builder.spotRestrictions;
        spotLimits = builder.spotLimits;
        spotGroups = builder.spotGroups;
        availability = builder.availability;
        kind = builder.kind;
        totalCount = builder.totalCount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final ParkingDetails that = (ParkingDetails) o;
        // Array fields go through Arrays.equals, which is element-wise and null-safe: two null
        // arrays match, but a null array and an empty array do not. kind and availability are
        // compared by identity.
        return maxSpots == that.maxSpots &&
                availableSpots == that.availableSpots &&
                totalCount == that.totalCount &&
                kind == that.kind &&
                Arrays.equals(prices, that.prices) &&
                Arrays.equals(openingHours, that.openingHours) &&
                availability == that.availability &&
                Objects.equals(spotCounts, that.spotCounts) &&
                Arrays.equals(spotRestrictions, that.spotRestrictions) &&
                Arrays.equals(spotLimits, that.spotLimits) &&
                Arrays.equals(spotGroups, that.spotGroups);
    }

    @Override
    public int hashCode() {
        // The scalar fields are combined with Objects.hash, then each array's content hash is
        // folded in with the factor 31. Equal objects keep equal hashes because both methods
        // follow the same element-wise rules.
        int result = Objects.hash(maxSpots, availableSpots, totalCount, kind, availability, spotCounts);
        result = 31 * result + Arrays.hashCode(prices);
        result = 31 * result + Arrays.hashCode(openingHours);
        result = 31 * result + Arrays.hashCode(spotRestrictions);
        result = 31 * result + Arrays.hashCode(spotLimits);
        result = 31 * result + Arrays.hashCode(spotGroups);
        return result;
    }

    @Override
    public String toString() {
        // Only the two spot counts and the opening hours are printed. For maxSpots 10,
        // availableSpots 3 and null hours the result is "[MaxNumberOfSpots=10,
        // AvailableNumberOfSpots=3, OpeningHours=empty]". An empty array prints nothing after
        // "OpeningHours=", and several periods are joined with no separator.
        final StringBuilder builder;
        builder = new StringBuilder("[MaxNumberOfSpots=");
        builder.append(maxSpots);
        builder.append(", AvailableNumberOfSpots=");
        builder.append(availableSpots);
        builder.append(", OpeningHours=");
        if (null != openingHours) {
            for (final PoiAttributes.OpeningPeriod day : openingHours) {
                builder.append(day.toString());
            }
        } else {
            builder.append("empty");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Mutable carrier for the ParkingDetails constructor, and every field is optional. maxSpots
     * and availableSpots stay Integer.MIN_VALUE unless set, while totalCount stays 0. availability
     * and kind default to UNKNOWN rather than null.
     */
    public static final class ParkingDetailsBuilder {

        public PoiAttributes.Priced[] prices;
        public int maxSpots = Integer.MIN_VALUE;
        public int availableSpots = Integer.MIN_VALUE;
        public PoiAttributes.OpeningPeriod[] openingHours;
        public PoiAttributes.Capability spotCounts;
        public PoiAttributes.Tagged[] spotRestrictions;
        public PoiAttributes.Service[] spotLimits;
        public PoiAttributes.Attributed[] spotGroups;
        public PoiAttributes.MemoryEvent availability = PoiAttributes.MemoryEvent.UNKNOWN;
        public PoiAttributes.StorageEvent kind = PoiAttributes.StorageEvent.UNKNOWN;
        public int totalCount;
    }

    /**
     * One opening period: day is returned as the day mask, and start and stop as the open and
     * close time strings, with no parsing.
     */
    public static class OpeningHours implements PoiAttributes.OpeningPeriod {
        public PoiAttributes.OpeningType type;
        public int day;
        public String start;
        public String stop;

        @Override
        public int getDayMask() {
            return day;
        }

        @Override
        public String getOpenTime() {
            return start;
        }

        @Override
        public String getCloseTime() {
            return stop;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            final OpeningHours that = (OpeningHours) o;
            // Compares day, type and both time strings; hashCode covers the same four fields.
            return day == that.day &&
                    type == that.type &&
                    Objects.equals(start, that.start) &&
                    Objects.equals(stop, that.stop);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, start, stop, day);
        }

        @Override
        public String toString() {
            final StringBuilder builder;
            builder = new StringBuilder("[Type=").append(type);
            builder.append(", Start=").append(start);
            builder.append(", Stop=").append(stop);
            builder.append(", Day=").append(day).append("]");
            return builder.toString();
        }
    }

    /**
     * Serializable pair of a payment category and a tag list. tags starts empty and is filled in
     * place, since the reference is final. Equality needs the same category and the same tags in
     * the same order.
     */
    public static class ParkingAttributes implements Serializable {
        public PoiAttributes.PaymentKind category;
        public final List<String> tags = new ArrayList<>();

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            final ParkingAttributes that = (ParkingAttributes) o;
            return category == that.category &&
                    Objects.equals(tags, that.tags);
        }

        @Override
        public int hashCode() {
            return Objects.hash(category, tags);
        }
    }

    public static class SpotCounts implements PoiAttributes.Capability {

        /**
         * Four independent counters, all compared in equals and hashed together.
         */
        public int capacity;
        public int available;
        public int reserved;
        public int outOfService;

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            final SpotCounts that = (SpotCounts) o;
            return capacity == that.capacity &&
                    available == that.available &&
                    reserved == that.reserved &&
                    outOfService == that.outOfService;
        }

        @Override
        public int hashCode() {
            return Objects.hash(capacity, available, reserved, outOfService);
        }
    }

    public static class SpotRestriction implements PoiAttributes.Tagged {
        public PoiAttributes.ContactType type;
        public String label;

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            final SpotRestriction that = (SpotRestriction) o;
            // A restriction is its type and its label, and two null labels count as matching.
            return type == that.type &&
                    Objects.equals(label, that.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, label);
        }
    }

    public static class SpotList implements PoiAttributes.Attributed {
        /**
         * The list starts empty and is filled in place. Equality follows List.equals, so spot
         * order matters.
         */
        public final List<PoiAttributes.Facility> spots = new ArrayList<>();

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            final SpotList spotList = (SpotList) o;
            return Objects.equals(spots, spotList.spots);
        }

        @Override
        public int hashCode() {
            return Objects.hash(spots);
        }
    }

    public static class ParkingTariff implements PoiAttributes.Priced {

        public float rate;
        public int interval;
        public PoiAttributes.PriceType unit;
        public CurrencyCode currency;
        /**
         * extras starts as an empty HashMap and, since the field is not final, can be replaced as
         * well as filled.
         */
        public Map<Integer, Object> extras = new HashMap<>();

        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            final ParkingTariff that = (ParkingTariff) o;
            // Float.compare counts two NaN rates as equal and 0.0f and -0.0f as different. extras
            // compare through Map.equals, so insertion order has no effect.
            return Float.compare(that.rate, rate) == 0 &&
                    interval == that.interval &&
                    unit == that.unit &&
                    currency == that.currency &&
                    Objects.equals(extras, that.extras);
        }

        @Override
        public int hashCode() {
            return Objects.hash(unit, currency, rate, interval, extras);
        }
    }

}
