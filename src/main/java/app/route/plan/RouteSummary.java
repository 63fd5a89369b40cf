/*
 * Value object summarising a computed route: total travel time, delay, distance and arrival time,
 * time zones, road types, and per via point and per leg lists. A Builder with public mutable
 * fields collects the values with defaults of zero, the default time zone and empty collections,
 * and the constructor copies each reference into a final field. equals and hashCode cover the same
 * fourteen fields, and hasChargingTimes checks whether any unvisited stop carries a charging time.
 */
package app.route.plan;

import app.core.value.PositionSample;
import app.core.value.RouteMarker;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

public final class RouteSummary implements RouteMarker {
    public final int travelTime;
    public final int travelDelay;
    public final int travelDistance;
    public final int departureDelay;
    public final long arrivalTime;

    public final TimeZone departureTimeZone;

    public final TimeZone destinationTimeZone;

    public final EnumSet<PositionSample.RoadType> roadTypes;

    public final List<Integer> viaPointOffsets;

    public final List<TimeZone> viaPointTimeZones;

    public final List<Integer> chargingTimesPerUnvisitedStop;

    public final List<Long> viaPointEtas;

    public final List<Long> legsTimeToTravelInSeconds;
    public final List<Long> legsDistances;

    /**
     * References are taken as they are, so collections set on the builder are shared with this
     * summary; mutating a list the builder still holds also changes this summary.
     */
    public RouteSummary(Builder builder) {
        this.travelTime = builder.travelTime;
        this.travelDelay = builder.travelDelay;
        this.travelDistance = builder.travelDistance;
        this.departureDelay = builder.departureDelay;
        this.arrivalTime = builder.arrivalTime;
        this.departureTimeZone = builder.departureTimeZone;
        this.destinationTimeZone = builder.destinationTimeZone;
        this.roadTypes = builder.roadTypes;
        this.viaPointOffsets = builder.viaPointOffsets;
        this.viaPointTimeZones = builder.viaPointTimeZones;
        this.chargingTimesPerUnvisitedStop = builder.chargingTimesPerUnvisitedStop;
        this.viaPointEtas = builder.viaPointEtas;
        this.legsTimeToTravelInSeconds = builder.legsTimeToTravelInSeconds;
        this.legsDistances = builder.legsDistances;
    }

    /**
     * @return true if any unvisited stop has a charging time, otherwise false
     */
    public boolean hasChargingTimes() {
        // Despite its name this flag is true when the list is empty, which short-circuits to
        // false.
        boolean hasTimeToTravel = chargingTimesPerUnvisitedStop.isEmpty();
        if (hasTimeToTravel)
            return false;

        // A null entry means that stop has no charging time, and the first non-null entry decides;
        // for example [null, 15] returns true and [null, null] returns false.
        for (Integer chargingOffsetsPerStop : chargingTimesPerUnvisitedStop)
            if (chargingOffsetsPerStop != null)
                return true;

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof RouteSummary)) {
            return false;
        }

        RouteSummary route = (RouteSummary) obj;
        // The chain yields false as soon as any field differs and true only when all fourteen
        // match; the time zone, set and list fields must be non-null or this throws
        // NullPointerException.
        return travelTime != route.travelTime
                || travelDelay != route.travelDelay
                || travelDistance != route.travelDistance
                || departureDelay != route.departureDelay
                || arrivalTime != route.arrivalTime
                || !departureTimeZone.equals(route.departureTimeZone)
                || !destinationTimeZone.equals(route.destinationTimeZone)
                || !roadTypes.equals(route.roadTypes)
                || !viaPointOffsets.equals(route.viaPointOffsets)
                || !viaPointTimeZones.equals(route.viaPointTimeZones)
                || !chargingTimesPerUnvisitedStop.equals(route.chargingTimesPerUnvisitedStop)
                || !viaPointEtas.equals(route.viaPointEtas)
                || !legsDistances.equals(route.legsDistances)
                || !legsTimeToTravelInSeconds.equals(route.legsTimeToTravelInSeconds)
                ? false : true;
    }

    @Override
    public int hashCode() {
        // Seeding with 31 plus the first field and multiplying by 31 at each step mixes the same
        // fields as equals, so equal summaries hash equally; int overflow simply wraps.
        int hash = 31 + Integer.valueOf(travelTime).hashCode();
        hash = 31 * hash + Integer.valueOf(travelDelay).hashCode();
        hash = 31 * hash + Integer.valueOf(travelDistance).hashCode();
        hash = 31 * hash + Integer.valueOf(departureDelay).hashCode();
        hash = 31 * hash + Long.valueOf(arrivalTime).hashCode();
        hash = 31 * hash + departureTimeZone.hashCode();
        hash = 31 * hash + destinationTimeZone.hashCode();
        hash = 31 * hash + roadTypes.hashCode();
        hash = 31 * hash + viaPointOffsets.hashCode();
        hash = 31 * hash + viaPointTimeZones.hashCode();
        hash = 31 * hash + chargingTimesPerUnvisitedStop.hashCode();
        hash = 31 * hash + viaPointEtas.hashCode();
        hash = 31 * hash + legsDistances.hashCode();
        hash = 31 * hash + legsTimeToTravelInSeconds.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SigClRouteSummary (");
        sb.append("Travel time: ").append(travelTime);
        sb.append(", Travel delay: ").append(travelDelay);
        sb.append(", Travel distance: ").append(travelDistance);
        sb.append(", Arrival time: ").append(arrivalTime);
        sb.append(", Departure time zone: ").append(departureTimeZone);
        sb.append(", Destination time zone: ").append(destinationTimeZone);
        sb.append(", Road types: ").append(roadTypes);
        sb.append(", Via point offsets: ").append(viaPointOffsets);
        sb.append(", Via point time zones: ").append(viaPointTimeZones);
        sb.append(", Charging times per unvisited stop: ").append(chargingTimesPerUnvisitedStop);
        sb.append(", Via point etas: ").append(viaPointEtas);
        sb.append(", Legs distances: ").append(legsDistances);
        sb.append(", Legs time to travel in seconds: ").append(legsTimeToTravelInSeconds);
        sb.append(")");
        return sb.toString();
    }

    /**
     * A builder for {@link RouteSummary} objects.
     */
    public static class Builder {
        /**
         * Numeric fields start at zero, so totals left unset appear as 0 in the summary.
         */
        public int travelTime;
        public int travelDistance;
        public int departureDelay;
        public int travelDelay;
        public long arrivalTime;

        /**
         * TimeZone.getDefault is read when the builder is created, so a summary built without
         * setting a zone carries the JVM default of that moment.
         */
        public TimeZone departureTimeZone = TimeZone.getDefault();

        public TimeZone destinationTimeZone = TimeZone.getDefault();

        /**
         * This empty EnumSet is mutable and passed by reference into the summary, whereas the
         * emptyList defaults below are immutable and throw on modification.
         */
        public EnumSet<PositionSample.RoadType> roadTypes = EnumSet.noneOf(PositionSample.RoadType.class);

        public List<Integer> viaPointOffsets = Collections.emptyList();

        public List<TimeZone> viaPointTimeZones = Collections.emptyList();

        public List<Integer> chargingTimesPerUnvisitedStop = Collections.emptyList();

        public List<Long> viaPointEtas = Collections.emptyList();

        public List<Long> legsTimeToTravelInSeconds = Collections.emptyList();

        public List<Long> legsDistances = Collections.emptyList();
    }
}
