/*
 * Keeps a latitude-longitude rectangle as four int bounds in microdegrees (degrees times
 * 1,000,000), plus an initialized flag. A box is filled at construction through setBounds, which
 * orders each pair, or point by point through extend, whose first call collapses the box onto that
 * point. contains and containsBox treat an uninitialized box as empty, while inflate builds a new
 * box that is clamped to the globe and validated. equals and hashCode both work only from the four
 * bounds.
 */
package app.util;

import app.core.GeoPoint;
import app.core.GeoPoint2;

import java.io.Serializable;

/**
 * A rectangular box, always in latitude-longitude coordinates. */
public class BoundingBox implements Serializable {

    /**
     * The defaults span the whole globe, -90,000,000 to 90,000,000 latitude and -180,000,000 to
     * 180,000,000 longitude, but contains ignores them until initialized is true.
     */
    public int minLatitude = (int)(-90.0D * 1000000.0D);
    public int minLongitude = (int)(-180.0D * 1000000.0D);
    public int maxLatitude = (int)(90.0D * 1000000.0D);
    public int maxLongitude = (int)(180.0D * 1000000.0D);
    /**
     * Set by setBounds and by the first extend; the no-argument constructor leaves it false.
     */
    public boolean initialized = false;

    /**
     * Creates a new bounding box with uninitialized coordinates.
     */
    public BoundingBox() {
        super();
    }

    /**
     * @param southWest Coordinates of the south-west (min lat, min lon) corner of the bounding box.
     * @param northEast Coordinates of the north-east (max lat, max lon) corner of the bounding box.
     */
    public BoundingBox(final GeoPoint southWest, final GeoPoint northEast) {
        super();
        final int southWestLatitude = southWest.getLatitudeE6();
        final int southWestLongitude = southWest.getLongitudeE6();
        final int northEastLatitude = northEast.getLatitudeE6();
        final int northEastLongitude = northEast.getLongitudeE6();
        // These corners get no range check, unlike the int constructor; setBounds swaps them if
        // they arrive reversed.
        setBounds(southWestLatitude, southWestLongitude, northEastLatitude, northEastLongitude);
    }

    /**
     * @param minLatitudeE6  Minimum latitude in microdegrees.
     * @param minLongitudeE6 Minimum longitude in microdegrees.
     * @param maxLatitudeE6  Maximum latitude in microdegrees.
     * @param maxLongitudeE6 Maximum longitude in microdegrees.
     */
    public BoundingBox(final int minLatitudeE6, final int minLongitudeE6, final int maxLatitudeE6,
                       final int maxLongitudeE6) {
        super();
        // Each bound is checked against ±90 or ±180 degrees in microdegrees, edges included,
        // before ordering; a latitude of 90,000,001 throws IllegalStateException.
        if (minLatitudeE6 > 90 * 1000000 || minLatitudeE6 < -90 * 1000000) {
            throw new IllegalStateException("invalid coordinate for bounding box");
        }
        if (maxLatitudeE6 > 90 * 1000000 || maxLatitudeE6 < -90 * 1000000) {
            throw new IllegalStateException("invalid coordinate for bounding box");
        }
        if (minLongitudeE6 > 180 * 1000000 || minLongitudeE6 < -180 * 1000000) {
            throw new IllegalStateException("invalid coordinate for bounding box");
        }
        if (maxLongitudeE6 > 180 * 1000000 || maxLongitudeE6 < -180 * 1000000) {
            throw new IllegalStateException("invalid coordinate for bounding box");
        }
        setBounds(minLatitudeE6, minLongitudeE6, maxLatitudeE6, maxLongitudeE6);
    }

    public BoundingBox(final BoundingBox boundingBox) {
        super();
        // All five fields are copied, so a copy of an uninitialized box stays uninitialized.
        initialized = boundingBox.initialized;
        maxLatitude = boundingBox.maxLatitude;
        minLatitude = boundingBox.minLatitude;
        maxLongitude = boundingBox.maxLongitude;
        minLongitude = boundingBox.minLongitude;
    }

    /**
     * Extends this area so that the provided geopoint is also contained inside of it.
     * <p>
     * This may be used to compute a bounding box of multiple coordinates. New points can be added
     * to extend the area successively.
     *
     * @param geopoint The {@link GeoPoint} to be contained inside this area.
     */
    public void extend(final GeoPoint geopoint) {
        // Example: on a new box, extend(10, 20) gives latitude 10..10 and longitude 20..20;
        // extend(5, 30) then widens it to 5..10 and 20..30.
        final int intLatitude = geopoint.getLatitudeE6();
        final int intLongitude = geopoint.getLongitudeE6();
        if (initialized) {
            if (intLatitude < minLatitude) {
                minLatitude = intLatitude;
            }
            if (intLatitude > maxLatitude) {
                maxLatitude = intLatitude;
            }
            if (intLongitude < minLongitude) {
                minLongitude = intLongitude;
            }
            if (intLongitude > maxLongitude) {
                maxLongitude = intLongitude;
            }
        } else {
            // The first point replaces the whole-globe defaults rather than being compared with
            // them, since a comparison would leave the box covering the globe.
            maxLatitude = intLatitude;
            minLatitude = intLatitude;
            maxLongitude = intLongitude;
            minLongitude = intLongitude;
            initialized = true;
        }
    }

    public BoundingBox inflate(final float scale) {
        int deltaLat = 0;
        int deltaLon = 0;
        if (scale != 1.0f) {
            // Example: a latitude span of 1,000,000 with scale 1.5 gives (1,500,000 - 1,000,000) /
            // 2 = 250,000 on each side; the int cast truncates before the halving, and scale 1
            // leaves both deltas zero.
            final float latSpan = Math.abs(maxLatitude - minLatitude);
            final float lonSpan = Math.abs(maxLongitude - minLongitude);
            deltaLat = (int) (latSpan * scale - latSpan) / 2;
            deltaLon = (int) (scale * lonSpan - lonSpan) / 2;
        }

        final int minLatMax = -90 * 1000000;
        final int minLonMax = -180 * 1000000;
        final int maxLatMin = 90 * 1000000;
        final int maxLonMin = 180 * 1000000;

        // Clamping keeps the bounds in the range the int constructor accepts; an uninitialized box
        // inflates from its whole-globe defaults and comes back initialized.
        final int newSouth = Math.max(minLatMax, (minLatitude - deltaLat));
        final int newWest = Math.max(minLonMax, (minLongitude - deltaLon));
        final int newNorth = Math.min(maxLatMin, (maxLatitude + deltaLat));
        final int newEast = Math.min(maxLonMin, (maxLongitude + deltaLon));

        return new BoundingBox(newSouth, newWest, newNorth, newEast);
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BoundingBox)) {
            return false;
        }
        final BoundingBox boundingBox = (BoundingBox) object;
        // Corners are rebuilt as GeoPoint2 objects and compared with their equals, so initialized
        // takes no direct part.
        final boolean southWestEquals = this.getSouthWest().equals(boundingBox.getSouthWest());
        final boolean northEastEquals = this.getNorthEast().equals(boundingBox.getNorthEast());
        return (southWestEquals && northEastEquals);
    }

    public boolean contains(final GeoPoint geopoint) {
        // An uninitialized box contains no point, even though its fields hold the whole globe.
        if (!initialized) {
            return false;
        }
        if (geopoint == null) {
            return false;
        }
        final int intLatitude = geopoint.getLatitudeE6();
        final int intLongitude = geopoint.getLongitudeE6();
        // Edges are inclusive: a point lying exactly on a bound counts as inside.
        if (intLatitude < minLatitude) {
            return false;
        }
        if (intLatitude > maxLatitude) {
            return false;
        }
        if (intLongitude < minLongitude) {
            return false;
        }
        if (intLongitude > maxLongitude) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes the same four bounds that equals reaches through the corner points.
        result = prime * result + minLatitude;
        result = prime * result + maxLatitude;
        result = prime * result + minLongitude;
        result = prime * result + maxLongitude;
        return result;
    }

    public boolean containsBox(final BoundingBox other) {
        if (other == null) {
            return false;
        }
        // Both corners of the other box must lie inside this one; for an uninitialized other box,
        // its whole-globe default corners are the ones tested.
        final boolean containsMins = this.contains(other.getSouthWest());
        final boolean containsMaxes = this.contains(other.getNorthEast());
        return containsMins && containsMaxes;
    }

    /**
     * Builds a new point from the minimum bounds on each call.
     */
    public GeoPoint getSouthWest() {
        return new GeoPoint2(minLatitude, minLongitude);
    }

    @Override
    public String toString() {
        final StringBuilder boundingBoxDescription = new StringBuilder();
        boundingBoxDescription.append("BoundingBoxImpl ");

        if (initialized) {
            boundingBoxDescription.append("((");
            boundingBoxDescription.append(minLatitude);
            boundingBoxDescription.append(",");
            boundingBoxDescription.append(minLongitude);
            boundingBoxDescription.append("),");
            boundingBoxDescription.append("(");
            boundingBoxDescription.append(maxLatitude);
            boundingBoxDescription.append(",");
            boundingBoxDescription.append(maxLongitude);
            boundingBoxDescription.append("))");
        } else {
            // An uninitialized box prints null placeholders instead of its default field values.
            boundingBoxDescription.append("((null,null),(null,null))");
        }
        return boundingBoxDescription.toString();
    }

    public GeoPoint getNorthEast() {
        return new GeoPoint2(maxLatitude, maxLongitude);
    }

    public final void setBounds(final int southWestLatitude, final int southWestLongitude,
                           final int northEastLatitude, final int northEastLongitude) {
        // Example: setBounds(10, 5, 2, 8) stores latitude 2..10 and longitude 5..8; equal values
        // set both bounds to that value.
        if (southWestLatitude < northEastLatitude) {
            minLatitude = southWestLatitude;
            maxLatitude = northEastLatitude;
        } else {
            minLatitude = northEastLatitude;
            maxLatitude = southWestLatitude;
        }
        if (southWestLongitude < northEastLongitude) {
            minLongitude = southWestLongitude;
            maxLongitude = northEastLongitude;
        } else {
            minLongitude = northEastLongitude;
            maxLongitude = southWestLongitude;
        }
        initialized = true;
    }
}
