/*
 * Holds one signal stub as an immutable value: twelve final fields set once by the constructor and
 * read through the SigLocation getters. equals and hashCode both draw on all twelve fields, with
 * the strings and the coordinate compared through NavUtils.equalsNullable. The stubs manager keys
 * its pending route lookups by hashCode and matches stubs by coordinate and active-route flag.
 */
package app.navigation.sigadas;

import app.core.GeoPoint;
import app.route.elements.SigRoad;
import app.screen.NavUtils;
import app.support.Log2;

/**
 * A signal-stub point.
 * <p>
 * Carries the stub fields: offset, functional class, form of way,
 * probability, turn angle, active-route flag, street name, road
 * numbers, exit names and numbers, signpost text and the stub's
 * coordinate.
 * </p>
 */
public final class SigAdasStubsLocation
implements SigLocation {

    public final String exitNames;

    public final long turnAngle;

    public final String signpostText;
    
    public final String roadNumbers;
    
    public final String exitNumbers;
    
    public final long probability;
    
    public final String streetName;
    
    /** @see SigRoad.RoadClass */
    public final SigRoad.RoadClass formOfWay;
    
    public final long functionalClass;
    
    /**
     * Read by the stubs manager: a stub on the active route displaces pending off-route stubs at
     * the same coordinate, and an off-route stub is skipped when an on-route one is already
     * pending there.
     */
    public final boolean onActiveRoute;
    
    /**
     * The stubs manager compares this against the window from the last route offset to that offset
     * plus the remaining distance.
     */
    public final long offset;

    /**
    * Coordinate of the stub.
    */
    public final GeoPoint coord;
    
    /**
     * Note that the turn angle is the last argument.
     */
    public SigAdasStubsLocation(
        long first,
        long second,
        SigRoad.RoadClass third,
        long fourth,
        boolean fifth,
        String sixth,
        String seventh,
        String eigth,
        String ninth,
        String tenth,
        GeoPoint eleventh,
        long twelvth
    ) {
        // Arguments map in order to offset, functional class, form of way, probability,
        // active-route flag, the five strings and the coordinate, but the turn angle comes from
        // the last argument, so a caller that passes it fourth stores it as probability.
        this.offset = first;
        this.functionalClass = second;
        this.formOfWay = third;
        this.probability = fourth;
        this.turnAngle = twelvth;
        this.onActiveRoute = fifth;
        this.streetName = sixth;
        this.roadNumbers = seventh;
        this.exitNames = eigth;
        this.exitNumbers = ninth;
        this.signpostText = tenth;
        this.coord = eleventh;
    }
    
    @Override
    public boolean equals(final Object object) {
        boolean result = false;
        // Identity gives true at once; a null or any other type fails the instanceof test and
        // keeps the false default.
        if (this == object) {
            result = true;
        } else
        if (object instanceof SigAdasStubsLocation) {
            final SigAdasStubsLocation
            location = (SigAdasStubsLocation)object;
            // The numbers, the flag and the enum form of way are compared with ==, and the five
            // strings and the coordinate through NavUtils.equalsNullable.
            result =
            (   location.offset == offset                       &&
                location.functionalClass  == functionalClass    &&
                location.formOfWay == formOfWay                 &&
                location.probability == probability             &&
                location.turnAngle == turnAngle                 &&
                location.onActiveRoute == onActiveRoute         &&
                NavUtils.equalsNullable(location.streetName, streetName)       &&
                NavUtils.equalsNullable(location.roadNumbers, roadNumbers)     &&
                NavUtils.equalsNullable(location.exitNames, exitNames)         &&
                NavUtils.equalsNullable(location.exitNumbers, exitNumbers)     &&
                NavUtils.equalsNullable(location.signpostText, signpostText)   &&
                NavUtils.equalsNullable(location.coord, coord)
            );
        }
        return result;
    }

    @Override
    public GeoPoint getCoord() {return coord;}

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded into an int by XOR of its high and low halves, then mixed in as 31
        // times the running value plus the fold; for offset 5 this first step gives 31 * 1 + 5 =
        // 36.
        result = prime * result + (int) (offset ^ (offset >>> 32));
        result = prime * result + (int) (functionalClass ^ (functionalClass >>> 32));
        result = prime * result + (int) (probability ^ (probability >>> 32));
        result = prime * result + (int) (turnAngle ^ (turnAngle >>> 32));
        // The flag adds 1231 for true and 1237 for false, the same constants Boolean.hashCode
        // uses.
        result = prime * result + (onActiveRoute ? 1231 : 1237);
        // Form of way is added and the sum is multiplied by 31 once more, so the running value is
        // already scaled when the first string step takes it.
        result = 
        prime *
        (
            prime * result + 
            NavUtils.hashCodeOrZero
            (
                formOfWay
            )
        );
        // The five strings are mixed in a fixed order, and each call takes the running value and
        // the prime.
        result =
            Log2.combineHash
            (
                streetName,
                result,
                prime
            );
        result =
            Log2.combineHash
            (
                roadNumbers,
                result,
                prime
            );
        result =
            Log2.combineHash
            (
                exitNames,
                result,
                prime
            );
        result =
            Log2.combineHash
            (
                exitNumbers,
                result,
                prime
            );
        result =
            Log2.combineHash
            (
                signpostText,
                result,
                prime
            );
        // The coordinate's hash is added last, with no further multiplication.
        result =
            result + 
            NavUtils.hashCodeOrZero
            (
                coord
            );
        return result;
    }

    @Override
    public String getStreetName() {
        return streetName;
    }

    @Override
    public long getTurnAngle() {
        return turnAngle;
    }

    @Override
    public String getExitNumbers() {
        return exitNumbers;
    }

    @Override
    public String toString() {
        // Lists all twelve fields under their labels, with the turn angle after probability, and
        // ends with " )".
        return
        Log2.newBuilder
        (
            "SigAdasStubsLocation",
            ": (offset="
        )
        .append(this.offset)
        .append(", FunctionalClass=")
        .append(this.functionalClass)
        .append(", FormOfWay=")
        .append(this.formOfWay)
        .append(", Probability=")
        .append(this.probability)
        .append(", TurnAngle=")
        .append(this.turnAngle)
        .append(", OnActiveRoute=")
        .append(this.onActiveRoute)
        .append(", StreetName=")
        .append(this.streetName)
        .append(", RoadNumbers=")
        .append(this.roadNumbers)
        .append(", ExitNames=")
        .append(this.exitNames)
        .append(", ExitNumbers=")
        .append(this.exitNumbers)
        .append(", SignpostText=")
        .append(this.signpostText)
        .append(", coord=")
        .append(this.coord)
        .append(" )")
        .toString();
    }

    @Override
    public boolean isOnActiveRoute() {
        return onActiveRoute;
    }

    @Override
    public String getExitNames() {
        return exitNames;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public String getRoadNumbers() {
        return roadNumbers;
    }

    @Override
    public String getSignpostText() {
        return signpostText;
    }
}
