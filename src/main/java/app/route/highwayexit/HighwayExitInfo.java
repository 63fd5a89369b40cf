/*
 * Immutable description of one highway exit built from a SigLocation, exposed both as a route
 * element and as location data. The constructor copies the location's values, derives the exit
 * side from the turn angle and then builds the element id from hashCode, which works because
 * hashCode reads only fields assigned before it. getAttribute picks the first non-empty text in
 * one of two orders chosen by the country code. Several interface methods return fields under
 * other names: isSaved gives the exit side, isPoi the active-route flag, getPosition and length
 * the distance.
 */
package app.route.highwayexit;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.GeoPoint;
import app.location.LocationData;
import app.core.value.PositionSample;
import app.screen.NavUtils;
import app.navigation.sigadas.SigLocation;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes;

/**
 * Highway exit information.
 */
public final class HighwayExitInfo implements LocationData, RouteElementsTask.RouteElement {

    /** Unique identifier for this route element. */
    public final String routeElementId;
    /** Distance to reach this route element. */
    public final long distance;

    public final String streetName;

    public final String roadNumber;

    public final String exitName;

    public final String exitNumber;

    public final String signpostText;

    public final GeoPoint coordinate;

    public final boolean isExitOnRight;

    public final boolean isOnActiveRoute;
    /**
     * Passed in rather than read from the location; transient, so Java serialization skips it, and
     * it takes no part in hashCode or equals.
     */
    public final transient PositionSample.RoadForm prilaRiaInfo;

    public HighwayExitInfo(SigLocation location, PositionSample.RoadForm prilaRiaInfo) {
        this.isOnActiveRoute = location.isOnActiveRoute();
        this.distance = location.getOffset();
        this.streetName = location.getStreetName();

        this.roadNumber = location.getRoadNumbers();
        this.exitName = location.getExitNames();
        this.exitNumber = location.getExitNumbers();
        this.coordinate = location.getCoord();
        this.signpostText = location.getSignpostText();
        this.prilaRiaInfo = prilaRiaInfo;
        // Angles up to and including 180 count as a right exit; for example 90 and 180 give true,
        // 270 gives false.
        this.isExitOnRight = (location.getTurnAngle() <= 180);
        // All hashed fields are set by now; the id becomes the prefix followed by the hash, e.g. a
        // hash of -42 gives "HighwayExitInformation-42", so two exits with equal fields share an
        // id.
        int hashCode = this.hashCode();
        this.routeElementId = "HighwayExitInformation" + hashCode;
    }

    @Override
    public String getTitle() {
        return routeElementId;
    }

    @Override
    public String getName() {
        return exitNumber;
    }

    @Override
    public long getStartTime() {
        // getStartTime, getEndTime and getDurationValue all return Long.MIN_VALUE; SigLocation
        // supplies no time values here.
        return Long.MIN_VALUE;
    }

    @Override
    public long getEndTime() {
        return Long.MIN_VALUE;
    }

    public String getName2() {
        return null;
    }

    @Override
    public long getDurationValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.HIGHWAY_EXIT_INFORMATION;
    }

    @Override
    public int getPosition() {
        // The long offset is cast to int, so distances beyond the int range wrap; length returns
        // the same value.
        return (int) this.distance;
    }

    @Override
    public int length() {
        return (int) this.distance;
    }

    @Override
    public StringDescriptor getAttribute(String key) {
        // The code's ordinal in CountryCodes selects the order in which the text fields are tried.
        int ordinal = CountryCodes.fromCode(key).ordinal();
        // The codes at these two ordinals prefer the street name; all others start with the road number
        boolean streetNameFirst = (ordinal == 43 || ordinal == 228);

       if (!streetNameFirst) {
            if (NavUtils.hasText(roadNumber)) {
                // Road numbers longer than 8 characters keep only the part before the first slash:
                // "A1/E45/B3" gives "A1", while "A1/E45" (6 characters) or a 10-character string
                // without a slash is returned whole.
                if (roadNumber.length() > 8) {
                    String[] parts = roadNumber.split("/");
                    if (parts.length > 1) {
                        return new StaticStringDescriptor(parts[0]);
                    }
                    return new StaticStringDescriptor(roadNumber);
                } else {
                    return new StaticStringDescriptor(roadNumber);
                }
            }

            // After the road number, the fallbacks run exit number, street name, exit name,
            // signpost text.
            if (NavUtils.hasText(exitNumber)) {
                return new StaticStringDescriptor(exitNumber);
            }
            if (NavUtils.hasText(streetName)) {
                return new StaticStringDescriptor(streetName);
            }

            if (NavUtils.hasText(exitName)) {
                return new StaticStringDescriptor(exitName);
            }
            if (NavUtils.hasText(signpostText)) {
                return new StaticStringDescriptor(signpostText);
            }
        } else {

            // In this order the road number is returned unsplit, whatever its length; null is
            // returned when every field lacks text.
            if (NavUtils.hasText(streetName)) {
                return new StaticStringDescriptor(streetName);
            }
            if (NavUtils.hasText(exitNumber)) {
                return new StaticStringDescriptor(exitNumber);
            }
            if (NavUtils.hasText(roadNumber)) {
                return new StaticStringDescriptor(roadNumber);
            }
            if (NavUtils.hasText(exitName)) {
                return new StaticStringDescriptor(exitName);
            }
            if (NavUtils.hasText(signpostText)) {
                return new StaticStringDescriptor(signpostText);
            }
        }

        return null;
    }

    @Override
    public boolean isSaved() {
        // Reports which side the exit is on, as derived from the turn angle in the constructor.
        return this.isExitOnRight;
    }

    @Override
    public boolean isPoi() {
        return this.isOnActiveRoute;
    }

    @Override
    public String getAddress() {
        return this.streetName;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit distance into an int by XOR of its high and low halves.
        result = prime * result + (int) (this.distance ^ (this.distance >>> 32));
        // A true flag adds result once more on top of result times 31, so true and false give
        // different terms.
        result = prime * result + result * (this.isOnActiveRoute ? 1 : 0);
        result = prime * result + result * (this.isExitOnRight ? 1 : 0);
        result = prime * result + hashOrZero(this.streetName);
        result = prime * result + hashOrZero(this.roadNumber);
        result = prime * result + hashOrZero(this.exitName);
        result = prime * result + hashOrZero(this.exitNumber);
        result = prime * result + hashOrZero(this.signpostText);
        result = prime * result + NavUtils.hashCodeOrZero(this.coordinate);
        return result;
    }

    private int hashOrZero(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HighwayExitInfo)) {
            return false;
        }
        HighwayExitInfo other = (HighwayExitInfo) obj;
        // Distance is not compared directly but still counts through routeElementId, whose
        // embedded hash includes it; the road form is not compared at all.
        if (!NavUtils.equalsNullable(other.streetName, this.streetName)) {
            return false;
        }
        if (!NavUtils.equalsNullable(other.roadNumber, this.roadNumber)) {
            return false;
        }
        if (!NavUtils.equalsNullable(other.exitName, this.exitName)) {
            return false;
        }
        if (!NavUtils.equalsNullable(other.exitNumber, this.exitNumber)) {
            return false;
        }
        if (!NavUtils.equalsNullable(other.signpostText, this.signpostText)) {
            return false;
        }
        if (!NavUtils.equalsNullable(other.routeElementId, this.routeElementId)) {
            return false;
        }
        if (!NavUtils.equalsNullable(other.coordinate, this.coordinate)) {
            return false;
        }
        return other.isOnActiveRoute == this.isOnActiveRoute && other.isExitOnRight == this.isExitOnRight;
    }

    @Override
    public String toString() {
        return "SigHighwayExitInfo" + ": (IsOnActiveRoute=" + this.isOnActiveRoute + ", IsExitOnRight="
                + this.isExitOnRight + ", StreetName=" + this.streetName + ", RoadNumber=" + this.roadNumber + ", ExitName="
                + this.exitName + ", ExitNumber=" + this.exitNumber + ", SignpostText=" + this.signpostText + ", coord=" + this.coordinate
                + ", RuoteElementId=" + this.routeElementId + ", RoadShiledInfo=" + this.prilaRiaInfo + ")";
    }

    @Override
    public PositionSample.RoadForm getCategory() {
        // Returns the road form given to the constructor, which may be null.
        return prilaRiaInfo;
    }

    /**
     * Returns the location as lat/lon.
     * @return {@link GeoPoint}
     */
    @Override
    public GeoPoint getLocation() {
        return coordinate;
    }

}
