/*
 * Immutable traffic incident holding its type, road name, id, start and end points, speed
 * percentage, length, delay and optional details. One constructor builds it from raw values
 * without details; the copy constructors either copy everything, swap in new details, or swap in a
 * new length plus details. TrafficIncidentBuilder collects values in public fields, checks the
 * points, and then chains the raw-value constructor with the details-copy constructor. equals and
 * hashCode cover all nine fields, and RouteTrafficIncident extends this class with route data.
 */
package app.nav.client.tasks.traffic;

import app.core.GeoPoint;
import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficInfo.EventType;
import app.traffic.event.TrafficInfo.TrafficInfoDetails;
import app.core.value.RouteElement;
import app.screen.NavUtils;

/**
 * Traffic incident with its location, length, delay and optional details.
 */
public class TrafficIncident2 implements TrafficInfo {

    public final EventType category;

    public final String roadName;

    public final int id;

    public final GeoPoint start;

    public final GeoPoint end;

    public final int speedPercentage;

    public final TrafficIncidentDetails details;

    public final long length;

    public final long delay;


    /**
     * Plain field-by-field copy, which RouteTrafficIncident uses to take over an existing
     * incident; details is shared, not copied.
     */
    public TrafficIncident2(final TrafficIncident2 incident) {
        id = incident.id;
        category = incident.category;
        start = incident.start;
        end = incident.end;
        length = incident.length;
        delay = incident.delay;
        roadName = incident.roadName;
        speedPercentage = incident.speedPercentage;
        details = incident.details;
    }

    public TrafficIncident2(final int id, final EventType type, final GeoPoint start, final GeoPoint end,
                            final long len, final long delay, final String description, final int speedPercentage) {

        this.id = id;
        this.category = type;

        this.start = start;
        this.end = end;
        this.length = len;

        this.delay = delay;

        this.roadName = description;
        this.speedPercentage = speedPercentage;

        // Incidents built from raw values start without details, and the copy constructors are the
        // only way to attach them.
        this.details = null;
    }

    public TrafficIncident2(final TrafficIncident2 oldIncident, final TrafficIncidentDetails newDetails) {
        id = oldIncident.id;
        category = oldIncident.category;
        start = oldIncident.start;
        end = oldIncident.end;
        length = oldIncident.length;
        delay = oldIncident.delay;
        roadName = oldIncident.roadName;
        speedPercentage = oldIncident.speedPercentage;
        this.details = newDetails;
    }

    /**
     * Same as the details copy, except that length is taken from len instead of oldIncident.
     */
    public TrafficIncident2(TrafficIncident2 oldIncident, long len, TrafficIncidentDetails newDetails) {
        id = oldIncident.id;
        category = oldIncident.category;
        start = oldIncident.start;
        end = oldIncident.end;
        length = len;
        delay = oldIncident.delay;
        roadName = oldIncident.roadName;
        speedPercentage = oldIncident.speedPercentage;
        this.details = newDetails;
    }


    @Override
    public int getId() {
        return id;
    }

    @Override
    public EventType getEventType() {
        return category;
    }

    @Override
    public GeoPoint getStart() {
        return end;
    }

    @Override
    public GeoPoint getLocation() {
        return start;
    }

    @Override
    public String getDescription() {
        return roadName;
    }

    @Override
    public long getStartTime() {
        return delay;
    }

    @Override
    public long getEndTime() {
        return length;
    }

    @Override
    public TrafficInfoDetails getDetails() {
        return details;
    }

    @Override
    public RouteElement getPath() {
        // A plain incident is not tied to a route element, so this returns null;
        // RouteTrafficIncident returns itself.
        return null;
    }


    @Override
    public boolean equals(final Object other) {
        boolean result = true;

        if (other == this) {
            result = true;
        } else if (other == null || getClass() != other.getClass()) {
            result = false;
        } else {
            TrafficIncident2 o = (TrafficIncident2) other;
            // category is compared by reference, while the nullable fields go through
            // NavUtils.equalsNullable.
            if (id != o.id
                    || o.category != category
                    || delay != o.delay
                    || length != o.length
                    || speedPercentage != o.speedPercentage
                    || !NavUtils.equalsNullable(roadName, o.roadName)
                    || !NavUtils.equalsNullable(start, o.start)
                    || !NavUtils.equalsNullable(end, o.end)
                    || !NavUtils.equalsNullable(details, o.details)) {

                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 17;
        hashCode = hashCode * prime + id;
        // category is hashed directly and must be non-null here, unlike the fields passed to
        // hashCodeOrZero; the builder defaults it to EventType.UNKNOWN.
        hashCode = hashCode * prime + category.hashCode();
        // The casts keep only the low 32 bits of delay and of length.
        hashCode = hashCode * prime + (int) delay;
        hashCode = hashCode * prime + (int) length;
        hashCode = hashCode * prime + NavUtils.hashCodeOrZero(start);
        hashCode = hashCode * prime + NavUtils.hashCodeOrZero(end);
        hashCode = hashCode * prime + NavUtils.hashCodeOrZero(details); // null reference acceptable.
        hashCode = hashCode * prime + NavUtils.hashCodeOrZero(roadName); // null reference acceptable
        hashCode = hashCode * prime + speedPercentage;
        return hashCode;
    }


    @Override
    public String toString() {
        final StringBuilder desc = new StringBuilder("SigTrafficIncident[");
        desc.append("id=").append(id);
        desc.append(", cat=").append(category);
        desc.append(", start=").append(start);
        desc.append(", end=").append(end);
        desc.append(", len=").append(length);
        desc.append(", delay=").append(delay);
        desc.append(", mRoadName=").append(roadName);
        desc.append(", mSpeedPercentage=").append(speedPercentage);
        desc.append(", mTrafficIncidentDetails=").append(details == null ? "null" : details.toString());
        desc.append("]");
        return desc.toString();
    }

    /**
     * Mutable builder whose fields are set directly and may be read or overwritten between builds.
     */
    public static class TrafficIncidentBuilder {
        public int id;
        public EventType category = EventType.UNKNOWN;
        public GeoPoint start;
        public GeoPoint end;
        public long length;
        public long delay;
        public String roadName;
        public TrafficInfoDetails details;
        public int speedPercentage;

        public TrafficIncident2 build() {
            // Both points are required; id, length, delay, roadName and speedPercentage may stay
            // at their defaults.
            if (start == null || end == null) {
                throw new IllegalStateException(
                        "Start and EndLocation Coordinates must be set in the SigTrafficIncident.Builder");
            }

            final TrafficIncident2 trafficIncident = new TrafficIncident2(
                    id, category, start, end, length, delay, roadName, speedPercentage);

            // details is typed as TrafficInfoDetails but cast to TrafficIncidentDetails, so
            // setting any other implementation here throws ClassCastException.
            if (details != null) {
                return new TrafficIncident2(trafficIncident, (TrafficIncidentDetails) details);
            } else {
                return trafficIncident;
            }
        }

        /**
         * Restores every field to its initial value, including category back to UNKNOWN, so the
         * same builder can assemble another incident.
         */
        public void reset() {
            category = EventType.UNKNOWN;
            start = null;
            end = null;
            length = 0;
            delay = 0;
            roadName = null;
            details = null;
            speedPercentage = 0;
            id = 0;
        }
    }
}
