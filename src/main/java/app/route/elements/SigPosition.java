/*
 * Represents a route status as a geographic point extended with a traffic data mode, a position
 * source, a navigation capability, a state code and a country code. The nested builder starts from
 * no-position defaults, and build() passes its fields to the constructor, which replaces
 * out-of-range coordinates with 0. Equality and hashing use the mode, the source, both coordinates
 * and the capability and leave state and country out, so two positions that differ only there
 * compare equal and hash alike.
 */
package app.route.elements;

import app.core.GeoPoint2;
import app.core.value.PositionSource;
import app.core.value.RouteCapability;
import app.core.value.RouteStatus;
import app.core.value.TrafficDataMode;
import app.screen.NavUtils;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes.StateCode;

/**
 * Basic implementation of {@link app.core.value.RouteStatus}.
 */
public final class SigPosition extends GeoPoint2 implements RouteStatus {

    /**
     * empty instance of builder
     */
    public static final SigPositionBuilder EMPTY = new SigPositionBuilder();

    /** @see {@link app.core.value.RouteStatus#getTrafficMode()} */
    public final TrafficDataMode type;
    /** @see {@link app.core.value.RouteStatus#getPositionSource() */
    public final PositionSource   accuracy;
    /** @see {@link app.core.value.RouteStatus#getCapability() */
    public RouteCapability ableToNavigate;
    /**
     * @see {@link app.core.value.RouteStatus#getOptions()}.
     */
    public final CountryCode country;
    /**
     * State code reported by getRouteStatus(); like country, which getOptions() returns, it is
     * stored as given and takes no part in equals or hashCode.
     */
    public final StateCode state;

    /**
     * Constructor.
     *
     * @param dataMode
     *            {@link TrafficDataMode}
     * @param positionSrc
     *            {@link PositionSource}
     * @param lat
     *            latitude
     * @param lon
     *            longitude
     * @param capable
     *            {@link RouteCapability}
     * @param theState
     *            {@link StateCode}
     * @param country
     *            {@link CountryCode}
     */
    public SigPosition(
            final TrafficDataMode dataMode
            , final PositionSource positionSrc
            , final int lat
            , final int lon
            , final RouteCapability capable
            , final StateCode theState
            , final CountryCode country) {
        // A latitude outside -90000000 to 90000000 or a longitude outside -180000000 to 180000000
        // becomes 0, each axis checked on its own. For example, the builder's default
        // Integer.MAX_VALUE for both gives 0, 0, while a latitude of 95000000 with a valid
        // longitude becomes 0 and keeps the longitude.
        super((lat < -90000000)||(lat > 90000000) ? 0 : lat,
                (lon < -180000000) ||(lon > 180000000) ? 0 : lon);
        this.type = dataMode;
        this.accuracy = positionSrc;
        // ableToNavigate is the one field that is not final, so it can change after construction;
        // it takes part in equals and hashCode.
        this.ableToNavigate = capable;
        this.state = theState;
        this.country = country;
    }

    @Override
    public TrafficDataMode getTrafficMode() {
        return type;
    }

    @Override
    public PositionSource getPositionSource() {
        return accuracy;
    }

    @Override
    public StateCode getRouteStatus() {
        return state;
    }

    @Override
    public RouteCapability getCapability() {
        return ableToNavigate;
    }

    @Override
    public CountryCode getOptions() {
        return country;
    }

    @Override
    public boolean equals(final Object that) {
        // Any RouteStatus can be equal, not only a SigPosition; the other side's mode, source and
        // capability are compared by reference with ==, and the coordinates as ints.
        boolean result = true;
        if (that == this) {
            result = true;
        } else if (that instanceof RouteStatus) {
            final RouteStatus thatStatus = (RouteStatus) that;
            result &= thatStatus.getTrafficMode() == this.type;
            result &= thatStatus.getPositionSource() == this.accuracy;
            result &= thatStatus.getLatitudeMicro() == this.latitudeMicro;
            result &= thatStatus.getLongitudeMicro() == this.longitudeMicro;
            result &= thatStatus.getCapability() == this.ableToNavigate;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same five values that equals compares, starting at 1 with multiplier 31;
        // the three object fields go through NavUtils.hashCodeOrZero so that null is allowed.
        int result = 1;
        final int p = 31;
        result = p * result + NavUtils.hashCodeOrZero(type);
        result = p * result + NavUtils.hashCodeOrZero(accuracy);
        result = p * result + latitudeMicro;
        result = p * result + longitudeMicro;
        result = p * result + NavUtils.hashCodeOrZero(ableToNavigate);
        return result;
    }

    /**
     * Print info about this position.
     *
     * @return Printable info
     */
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();

        result.append("SigPosition ( ");
        // Only country is checked for null here; a builder whose country field is left unset
        // yields a position printed with "Country: null".
        result.append("Accuracy: ").append(accuracy.toString());
        result.append(", Type: ").append(type.toString());
        result.append(", Able to Navigate: ").append(ableToNavigate);
        result.append(", Latitude: ").append(Integer.toString(latitudeMicro));
        result.append(", Longitude: ").append(Integer.toString(longitudeMicro));
        result.append(", State: ").append(state.toString());
        if (country != null) {
            result.append(", Country: ").append(country.toString());
            result.append(" )");
        } else {
            result.append(", Country: null");
            result.append(" )");
        }

        return result.toString();

    }

    /**
    *
    * Builder pattern for the {@link SigPosition}.
    */
   public static final class SigPositionBuilder {
        public TrafficDataMode  type;
        public PositionSource accuracy;
        public int             latitude;
        public int             longitude;
        public RouteCapability ableToNavigate;
        public StateCode          state;
        public CountryCode     country;

        /**
         * Constructor.
         */
        public SigPositionBuilder() {
            // Defaults describe no position: NO_POSITION for mode, source and capability,
            // STATE_UNKNOWN, and Integer.MAX_VALUE coordinates, which the constructor turns into
            // 0; country stays null.
            type = TrafficDataMode.NO_POSITION;
            accuracy = PositionSource.NO_POSITION;
            latitude = Integer.MAX_VALUE;
            longitude = Integer.MAX_VALUE;
            ableToNavigate = RouteCapability.NO_POSITION;
            state = StateCode.STATE_UNKNOWN;
        }

        /**
         * @return new instance of {@link SigPosition} with configured parameters.
         */
        public SigPosition build() {
            return new SigPosition(type, accuracy, latitude, longitude, ableToNavigate, state, country);
        }

    } // class SigPositionBuilder

} // class SigPosition
