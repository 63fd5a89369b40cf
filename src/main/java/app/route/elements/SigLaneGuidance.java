/*
 * Holds guidance for one lane: its turn directions, the directions allowed to follow, the toll
 * payment types and the divider marking. Values are collected in the nested builder, whose public
 * fields start as empty sets and an undefined divider, and build() hands them to the private
 * constructor. The static directionsFromMask turns an integer bit mask into a set of turn
 * directions, and setDivider turns an integer code into a RoadMarking.
 */
package app.route.elements;

import app.core.value.RouteDetails;

import java.util.EnumSet;

/**
 * RouteDetails information about directions for the lane
 */
public final class SigLaneGuidance implements RouteDetails {
    public final EnumSet<TurnDirection>      directions;
    public final EnumSet<TurnDirection>      followDirections;
    public final EnumSet<RouteDetails.PaymentMethod>    tollPaymentTypes;
    public final RoadMarking                 divider;

    /**
     *
     * @param b
     *            builder for this instance
     */
    private SigLaneGuidance(final LaneGuidanceBuilder b) {
        // The sets are taken from the builder by reference, not copied, so changing a builder's
        // sets after build() also changes the built instance.
        directions = b.directions;
        followDirections = b.followDirections;
        tollPaymentTypes = b.tollPaymentTypes;
        divider = b.divider;
    }

    // Converts a lane maneuver bit mask to a set of turn directions.
    public static EnumSet directionsFromMask (final int maneuversMask) {
        // Each of nine bits adds one direction: 0x01 straight, 0x02 bear right, 0x04 right, 0x08
        // sharp right, 0x10 right U-turn, 0x20 bear left, 0x40 left, 0x80 sharp left, 0x100 left
        // U-turn. For example, 0x45 (0x40|0x04|0x01) gives STRAIGHT, RIGHT and LEFT; 0 gives an
        // empty set, and bits above 0x100 are ignored. The set is returned as a raw EnumSet.
        final EnumSet<TurnDirection> result = EnumSet.noneOf(TurnDirection.class);
        if ((maneuversMask & 0x01) == 0x01) {
            result.add(TurnDirection.STRAIGHT);
        }
        if ((maneuversMask & 0x04) == 0x04) {
            result.add(TurnDirection.RIGHT);
        }
        if ((maneuversMask & 0x40) == 0x40) {
            result.add(TurnDirection.LEFT);
        }
        if ((maneuversMask & 0x02) == 0x02) {
            result.add(TurnDirection.BEAR_RIGHT);
        }
        if ((maneuversMask & 0x08) == 0x08) {
            result.add(TurnDirection.SHARP_RIGHT);
        }
        if ((maneuversMask & 0x10) == 0x10) {
            result.add(TurnDirection.RIGHT_U_TURN);
        }
        if ((maneuversMask & 0x20) == 0x20) {
            result.add(TurnDirection.BEAR_LEFT);
        }
        if ((maneuversMask & 0x80) == 0x80) {
            result.add(TurnDirection.SHARP_LEFT);
        }
        if ((maneuversMask & 0x100) == 0x100) {
            result.add(TurnDirection.LEFT_U_TURN);
        }
        return result;
    }

    @Override
    public EnumSet<RouteDetails.PaymentMethod> getPaymentMethods() {
        return tollPaymentTypes;
    }

    @Override
    public EnumSet<TurnDirection> getTurnDirections() {
        return directions;
    }

    @Override
    public EnumSet<TurnDirection> getAllowedTurns() {
        // Returns the follow directions, not the lane's own directions, which getTurnDirections
        // reports.
        return followDirections;
    }


    @Override
    public String toString() {
        // The divider has no getter here, so besides the public field this text is where it shows
        // up.
        final StringBuilder result = new StringBuilder();

        result.append("SigLaneGuidance [ ");
        result.append("dir:");
        result.append(directions);
        result.append(", followDir: ");
        result.append(followDirections);
        result.append(", div:");
        result.append(divider);
        result.append(", tollPaymentType:");
        result.append(tollPaymentTypes);
        result.append("]");

        return result.toString();
    }

    /**
     * Builder pattern for the {@link SigLaneGuidance}.
     */
    public static class LaneGuidanceBuilder {
        public EnumSet<TurnDirection> directions;
        public EnumSet<TurnDirection> followDirections;
        public EnumSet<RouteDetails.PaymentMethod> tollPaymentTypes;
        public RoadMarking            divider;


        /**
         * Constructor.
         */
        public LaneGuidanceBuilder() {
            // Sets start empty and the divider UNDEFINED, so a builder used as is builds a lane
            // with no directions, no payment types and no divider type.
            directions = EnumSet.noneOf(TurnDirection.class);
            followDirections = EnumSet.noneOf(TurnDirection.class);
            tollPaymentTypes = EnumSet.noneOf(RouteDetails.PaymentMethod.class);
            divider = RoadMarking.UNDEFINED;
        }

        /**
         * @return new instance of {@link SigLaneGuidance} with configured parameters.
         */
        public SigLaneGuidance build () {
            return new SigLaneGuidance(this);
        }

        /**
         * Sets divider for the {@link SigLaneGuidance}.
         *
         * @param dividerType
         *            (0 - undefined, 1 - interrupted_long, 2 - interrupted_short, 3 - solid_single, 4 - solid_double, 5 - solid_interrupted, 6 -
         *            interrupted_solid).
         * @return this builder.
         */
        public LaneGuidanceBuilder setDivider(final int dividerType) {
            // Codes 1 to 6 map to the markings listed above; 0, negatives and anything above 6
            // leave UNDEFINED. For example, setDivider(4) gives SOLID_DOUBLE. The builder is
            // returned for chaining.
            RoadMarking dividerTypeEnum = RoadMarking.UNDEFINED;
            switch (dividerType) {
                case 1:
                    dividerTypeEnum = RoadMarking.INTERRUPTED_LONG;
                    break;
                case 2:
                    dividerTypeEnum = RoadMarking.INTERRUPTED_SHORT;
                    break;
                case 3:
                    dividerTypeEnum = RoadMarking.SOLID_SINGLE;
                    break;
                case 4:
                    dividerTypeEnum = RoadMarking.SOLID_DOUBLE;
                    break;
                case 5:
                    dividerTypeEnum = RoadMarking.SOLID_INTERRUPTED;
                    break;
                case 6:
                    dividerTypeEnum = RoadMarking.INTERRUPTED_SOLID;
                    break;
                default:
                    // UNDEFINED
                    break;
            }
            this.divider = dividerTypeEnum;
            return this;
        }


    }

}
