/*
 * Holds one immutable route instruction, built from a mutable Builder, and answers the
 * RouteInstruction getters from its fields; several getters return fixed values. The constructor
 * fills in defaults for missing text and attributes, reorders the sign post's shields for the next
 * road's country, and merges the next road's shields with the sign post's shields into
 * roadShields. Junction-dependent getters switch on the Junction's type and read the member that
 * matches it. The copy constructor builds a new Junction from those getters instead of sharing it.
 * Equality and hashing use only uuid, while ordering uses startOffset and then uuid.
 */
package app.route.elements;

import app.core.GeoPoint;
import app.core.value.LaneGuidance2;
import app.core.value.PositionSample;
import app.core.value.RouteDetails;
import app.core.value.RouteInstruction;
import app.prilaria.TelriRex;
import app.util.FormattingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A single instruction of a route, created from a {@link Builder}.
 */
public final class SigClInstruction implements RouteInstruction, Comparable {

    /**
     * equals, hashCode, the tie-break in compareTo and getSignpostCount all call methods on this
     * value, so a null uuid makes them throw NullPointerException.
     */
    public final String uuid;
    public final AnnouncementType instructionType;
    public final List<RouteDetails> laneGuidance;
    public final int laneGuidanceDistance;
    public final Junction junction;
    public final int startOffset;
    public final int endOffset;
    public final int numberOfSimilarSideRoadsSincePrev;
    public final String intersectionName;
    public final CombinedItem2 combinedItem;
    public final Side drivingSide;
    public final PositionSample nextRoad;
    public final LaneGuidance2 signPost;
    public final GeoPoint coordinate;

    /**
     * Filled once in each constructor with the merged shields; the list itself stays mutable, so
     * callers reach it through getRoadShields, which wraps it read-only.
     */
    public final List<TelriRex> roadShields = new ArrayList<>();

    public final String phonetics;
    public final MessageGroup attributes;
    /**
     * The only non-final field: the Builder constructor leaves it null, and the copy constructor
     * carries it over from the source.
     */
    public TurnRuleSet intersectionAudible;

    /**
     * Builder lists and objects are stored as references. A null intersection name or phonetics
     * becomes "", and null attributes become a group built with RoadFeature.NONE, so later getters
     * never see those three as null.
     */
    public SigClInstruction(Builder builder) {
        uuid = builder.uuid;
        instructionType = builder.instructionType;
        laneGuidance = builder.laneGuidance;
        laneGuidanceDistance = builder.laneGuidanceDistance;
        junction = builder.junction;
        startOffset = builder.startOffset;
        endOffset = builder.endOffset;
        numberOfSimilarSideRoadsSincePrev = builder.numberOfSimilarSideRoadsSincePrev;
        intersectionName = builder.intersectionName == null ? "" : builder.intersectionName;
        combinedItem = builder.combinedItem;
        drivingSide = builder.drivingSide;
        phonetics = builder.phonetics != null ? builder.phonetics : "";
        if (builder.attributes != null) {
            attributes = builder.attributes;
        } else {
            attributes = new MessageGroup.MessageGroupBuilder(RoadFeature.NONE).build();
        }
        nextRoad = builder.nextRoad;
        signPost = builder.signPost;
        coordinate = builder.coordinate;

        // The sign post's shields are reordered for the next road's country before the shields are
        // merged, so the merge sees that order. This changes the sign post object the builder
        // handed in.
        if (signPost != null && nextRoad != null) {
            signPost.getPrilaRia().reorderShields(nextRoad.getCountry().getSourceKind());
        }

        // A missing next road or sign post contributes an empty list, so mergeRoadShields is
        // handed two non-null lists in every case.
        final List<TelriRex> roadsRoadShields = nextRoad == null ? Collections.<TelriRex>emptyList() : nextRoad.getPrilaRiaInfo().getShields();
        final List<TelriRex> signpostRoadShields = signPost == null ? Collections.<TelriRex>emptyList() : signPost.getPrilaRia().getShields();
        final List<TelriRex> mergedRoadshields = FormattingUtils.mergeRoadShields(roadsRoadShields, signpostRoadShields);

        roadShields.addAll(mergedRoadshields);
    }

    // Getters

    @Override
    public short getSpeedLimit() {
        // Speed limit, route index and index return the constant 0 whatever the builder held.
        return 0;
    }

    @Override
    public int getRouteIndex() {
        return 0;
    }

    @Override
    @Deprecated
    public int getIndex() {
        return 0;
    }

    @Override
    public int getDistanceToNext() {
        // Several getters expose fields under other names: distance to next is startOffset, length
        // is endOffset, lane count is the similar-side-road count and exit number is
        // laneGuidanceDistance.
        return startOffset;
    }

    @Override
    public int getLength() {
        return endOffset;
    }

    @Override
    public int getLaneCount() {
        return numberOfSimilarSideRoadsSincePrev;
    }

    @Override
    public TurnDirection getTurnDirection() {
        // STRAIGHT is the result when there is no junction; otherwise the direction comes from the
        // member matching the type, and Junction's accessors throw IllegalStateException if that
        // member is null.
        TurnDirection retTurnDir = TurnDirection.STRAIGHT;

        if (junction != null) {
            switch (junction.type) {
                case ROUNDABOUT:
                    retTurnDir = junction.getRoundabout().direction;
                    break;

                case BIFURCATION:
                    retTurnDir = junction.getFork().direction;
                    break;

                case REGULAR:
                    retTurnDir = junction.getTurn().direction;
                    break;

                default:
                    // Reached for any JunctionType value other than the three cases listed, so
                    // such a value makes both this getter and toString throw.
                    throw new IllegalArgumentException("Unknown junction type: " + junction.type);
            }
        }

        return retTurnDir;
    }

    @Override
    public int getRouteOffset() {
        // -1 is returned with no junction, for a bifurcation and for any type without a case; a
        // regular turn gives its angle and a roundabout its exit angle.
        int retVal = -1;

        if (junction != null) {
            switch (junction.type) {
                case REGULAR:
                    retVal = junction.getTurn().angle;
                    break;

                case ROUNDABOUT:
                    retVal = junction.getRoundabout().exitAngle;
                    break;

                case BIFURCATION:
                    break;
            }
        }

        return retVal;
    }

    @Override
    public JunctionType getJunctionType() {
        // A null junction reports REGULAR, which also leads the copy constructor to build a
        // regular junction for such an instruction.
        JunctionType junctionType = JunctionType.REGULAR;

        if (junction != null) {
            junctionType = junction.type;
        }

        return junctionType;
    }

    @Override
    public boolean isArrival() {
        // True only for a bifurcation whose fork has multiCarriageway set; every other case,
        // including no junction, gives false.
        boolean retIsArrival = false;

        if (junction != null) {
            if (junction.type == JunctionType.BIFURCATION &&
                    junction.getFork().multiCarriageway) {

                retIsArrival = true;
            }
        }

        return retIsArrival;
    }

    @Override
    public RoadFeature getRoadFeature() {
        // This and the three ManeuverType getters below never meet a null group, because both
        // constructors assign attributes in every branch.
        return attributes.landmark;
    }

    @Override
    public int getExitNumber() {
        return laneGuidanceDistance;
    }

    @Override
    public Side getSide() {
        return drivingSide;
    }

    @Override
    public List<RoadSegment> getSegmentsAt(final int laneBitmap) {
        // Both segment queries ignore the bitmap and return a new, empty, modifiable list on each
        // call.
        return new ArrayList<RoadSegment>();
    }

    @Override
    public List<RoadSegment> getRoadSegments(final int laneBitmap) {
        return new ArrayList<RoadSegment>();
    }

    @Override
    public String getStreetName() {
        return intersectionName;
    }

    @Override
    public MessageCombination getMessageCombination() {
        MessageCombination retMessageCombination = MessageCombination.NOT_COMBINED;

        if (combinedItem != null) {
            retMessageCombination = combinedItem.stage;
        }

        return retMessageCombination;
    }

    @Override
    public PositionSample getSignpost() {
        // getSignpost returns the next road and getLaneGuidance returns the sign post, so these
        // two getters hand out the fields crosswise.
        return nextRoad;
    }

    @Override
    public LaneGuidance2 getLaneGuidance() {
        return signPost;
    }

    @Override
    public GeoPoint getLocation() {
        return coordinate;
    }

    @Override
    public AnnouncementType getAnnouncement() {
        return instructionType;
    }

    @Override
    public boolean isAnnounced() {
        return false;
    }

    @Override
    public int getDuration() {
        // Only a roundabout yields a value, its exit number; any other case, including no
        // junction, returns -1.
        int duration = -1;
        if (junction != null && junction.type == JunctionType.ROUNDABOUT) {
            duration = junction.getRoundabout().exitNumber;
        }
        return duration;
    }

    @Override
    public List<TelriRex> getRoadShields() {
        // Read-only view over the internal list, so later additions to roadShields would show
        // through it.
        return Collections.unmodifiableList(roadShields);
    }

    @Override
    public ManeuverType getManeuverType() {
        return attributes.confirmation;
    }

    @Override
    public ManeuverType getAction() {
        return attributes.mainMessage;
    }

    @Override
    public ManeuverType getPrimaryManeuver() {
        return attributes.earlyWarning;
    }

    @Override
    public int getPriority() {
        // Span of the instruction: startOffset 120 and endOffset 450 give 330, and a start beyond
        // the end gives a negative value.
        return endOffset - startOffset;
    }

    @Override
    public RouteInstruction getNextInstruction() {
        // Returns a new copy of this same instruction, built by the copy constructor.
        return new SigClInstruction(this);
    }

    // The index is ignored, the result is a plain copy of this instruction
    @Override
    public RouteInstruction getInstructionAt(int index) {
        return new SigClInstruction(this);
    }

    @Override
    public int getSignpostCount() {
        return uuid.hashCode();
    }

    @Override
    public TurnRuleSet getTurnRules() {
        return intersectionAudible;
    }

    @Override
    public List<RouteDetails> getRoadInfos() {
        // A null list stays null; otherwise callers get a read-only view, which the copy
        // constructor stores as its own laneGuidance.
        return laneGuidance == null ? null : Collections.unmodifiableList(laneGuidance);
    }

    @Override
    public int compareTo(final Object o) {
        // Orders by ascending startOffset, for example 50 against 80 gives -1, and falls back to
        // String order of uuid on equal offsets; an argument that is not a SigClInstruction throws
        // ClassCastException at the cast.
        int retComp = +1;
        SigClInstruction ri = (SigClInstruction)o;
        if (startOffset < ri.startOffset) {
            retComp = -1;
        } else if (startOffset == ri.startOffset) {
            retComp = uuid.compareTo(ri.uuid);
        }

        return retComp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Instructions with the same uuid are equal whatever their other fields; hashCode hashes
        // uuid alone, so the two agree.
        if (o instanceof SigClInstruction) {
            return uuid.equals(((SigClInstruction) o).uuid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return uuid.hashCode() * 31;
    }

    @Override
    public String toString() {
        // Junction details are appended through the typed accessors, so this throws for a junction
        // whose matching member is null or whose type has no case, just as getTurnDirection does.
        final StringBuilder sb = new StringBuilder();

        sb.append("SigClInstruction[");
        sb.append("uuid=").append(uuid);
        sb.append(", instructionType=").append(instructionType);
        sb.append(", laneGuidanceDistance=").append(laneGuidanceDistance);
        sb.append(", laneGuidance=").append(getRoadInfos() != null ? getRoadInfos().toString() : "null");
        sb.append(", startOffset=").append(startOffset);
        sb.append(", endOffset=").append(endOffset);
        sb.append(", numberOfSimilarSideRoadsSincePrev=").append(numberOfSimilarSideRoadsSincePrev);
        sb.append(", intersectionName=").append(intersectionName);
        sb.append(", combinedItem=").append(combinedItem);
        sb.append(", drivingSide=").append(drivingSide);
        sb.append(", junctionType=").append(getJunctionType());
        sb.append(", nextRoad=").append(nextRoad);
        sb.append(", signPost=").append(signPost);
        sb.append(", coordinate=").append(coordinate);
        sb.append(", IntersectionAudible=").append(intersectionAudible);
        sb.append(", roadShields=").append(getRoadShields());
        sb.append(", ").append(attributes.toString());

        if (junction != null) {
            switch (junction.type) {
                case ROUNDABOUT:
                    sb.append(", ").append(junction.getRoundabout().toString());
                    break;

                case BIFURCATION:
                    sb.append(", ").append(junction.getFork().toString());
                    break;

                case REGULAR:
                    sb.append(", ").append(junction.getTurn().toString());
                    break;

                default:
                    throw new IllegalArgumentException("Unknown junction type: " + junction.type);
            }
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Copy constructor
     * @param inst SigClInstruction instance to copy
     */
    public SigClInstruction(final SigClInstruction inst) {
        uuid = inst.uuid;
        startOffset = inst.startOffset;
        endOffset = inst.endOffset;

        // A regular turn keeps direction and angle, a roundabout keeps direction, exit angle and
        // exit number, and a fork keeps direction plus the flag read back through isArrival. A
        // source with no junction comes out with a REGULAR junction of STRAIGHT and angle -1,
        // because getJunctionType reports REGULAR for it.
        switch (inst.getJunctionType()) {
            case REGULAR:
                final Turn2 turn = new Turn2(inst.getTurnDirection(), inst.getRouteOffset());
                junction = new Junction(null, null, turn, JunctionType.REGULAR);
                break;

            case ROUNDABOUT:
                final Roundabout2 roundabout = new Roundabout2(inst.getTurnDirection(), inst.getRouteOffset(), inst.getDuration());
                junction = new Junction(null, roundabout, null, JunctionType.ROUNDABOUT);
                break;

            case BIFURCATION:
                final Fork2 fork = new Fork2(inst.getTurnDirection(), inst.isArrival());
                junction = new Junction(fork, null, null, JunctionType.BIFURCATION);
                break;

			default:
				// Any other junction type leaves the copy without a junction.
				junction = null;
        }

        laneGuidance = inst.getRoadInfos();
        laneGuidanceDistance = inst.laneGuidanceDistance;
        numberOfSimilarSideRoadsSincePrev = inst.numberOfSimilarSideRoadsSincePrev;
        instructionType = inst.instructionType;
        combinedItem = inst.combinedItem;
        drivingSide = inst.drivingSide;
        intersectionName = inst.intersectionName;
        // Next road and sign post are shared with the source and the shield reordering is not run
        // again; the already merged shields are copied from the source instead.
        nextRoad = inst.nextRoad;
        signPost = inst.signPost;

        coordinate = inst.coordinate;
        roadShields.addAll(inst.getRoadShields());
        phonetics = inst.phonetics;
        intersectionAudible = inst.intersectionAudible;

        // A new MessageGroup is built from the landmark and the three maneuver values, so the copy
        // does not share the source's group object.
        final MessageGroup.MessageGroupBuilder attributesBuilder = new MessageGroup.MessageGroupBuilder(inst.attributes.landmark);
        attributesBuilder.earlyWarning = inst.attributes.earlyWarning;
        attributesBuilder.mainMessage = inst.attributes.mainMessage;
        attributesBuilder.confirmation = inst.attributes.confirmation;
        attributes = attributesBuilder.build();
    }

    /**
     * Stores exclusive information about the instruction junction i.e. its concrete type, etc
     */
    public static final class Junction {

        /**
         * Construction does not check which member matches type; each getter below enforces that
         * on access, checking the type first and then that the member is non-null.
         */
        public final Fork2 fork;
        public final Roundabout2 roundabout;
        public final Turn2 turn;
        public final JunctionType type;

        /**
         * Constructor
         *
         * @param fork data for a bifurcation
         * @param roundabout data for a roundabout
         * @param turn data for a regular junction
         * @param type of the junction
         */
        public Junction(final Fork2 fork,
                        final Roundabout2 roundabout,
                        final Turn2 turn,
                        final JunctionType type) {
            this.fork = fork;
            this.roundabout = roundabout;
            this.turn = turn;
            this.type = type;
        }

        /**
         * Throws IllegalStateException unless type is BIFURCATION and fork is set; getRoundabout
         * and getTurn apply the same rule for their own type.
         */
        public Fork2 getFork() {
            if (type != JunctionType.BIFURCATION) {
                throw new IllegalStateException("Fork is only available for JunctionType Bifurcation");
            }
            if (fork == null) {
                throw new IllegalStateException("Fork shouldn't be null for Bifurcation type");
            }
            return fork;
        }

        public Roundabout2 getRoundabout() {
            if (type != JunctionType.ROUNDABOUT) {
                throw new IllegalStateException("Roundabout is only available for JunctionType Roundabout");
            }
            if (roundabout == null) {
                throw new IllegalStateException("Roundabout shouldn't be null for Roundabout type");
            }
            return roundabout;
        }

        public Turn2 getTurn() {
            if (type != JunctionType.REGULAR) {
                throw new IllegalStateException("Turn is only available for JunctionType Regular");
            }
            if (turn == null) {
                throw new IllegalStateException("Tur shouldn't be null for Regular type");
            }
            return turn;
        }
    }

    /**
     * Builder of {@link SigClInstruction} instances
     */
    public static class Builder {

        /** Mandatory field */
        public final String uuid;

        // Optional fields
        public AnnouncementType instructionType;
        /**
         * Fields left unset stay null or 0. The instruction constructor replaces a null name,
         * phonetics or attributes, while other nulls, such as junction, carry through and change
         * what the getters report.
         */
        public List<RouteDetails> laneGuidance;
        public int laneGuidanceDistance;
        public Junction junction;
        public int startOffset;
        public int endOffset;
        public int numberOfSimilarSideRoadsSincePrev;
        public String intersectionName;
        public CombinedItem2 combinedItem;
        public Side drivingSide;
        public PositionSample nextRoad;
        public LaneGuidance2 signPost;
        public GeoPoint coordinate;
        public String phonetics;
        public MessageGroup attributes;

        /**
         * Constructor, use this method to build a default, empty builder
         * @param uuid identifier of the instruction
         */
        public Builder(final String uuid) {
            // uuid is stored as given, with no null check.
            this.uuid = uuid;
        }
    }

}
