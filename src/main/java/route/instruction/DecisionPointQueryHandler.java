/*
 * Builds a route info query for decision points between a reference route and its alternatives,
 * and converts each result into a pair of instructions. The constructor passes the comma-joined
 * names of all InstructionAttribute constants as columns and a filter that limits the alternative
 * route handle to the timestamps of the given RouteTask objects. onResult reads the attribute
 * array at fixed positions into a reference and an alternative SigInstruction, each with lane
 * guidance built by buildDecisionPoints. It then finds the matching RouteTask in the
 * AlternativeRouteManager reached through the listener, adds a SigDecisionPointInstruction to it
 * and notifies it of the change.
 */
package route.instruction;

import com.obsatro.navui.sigtaskkit.reflection.handlers.RouteInfoHandler;

import app.core.GeoPoint2;
import app.core.TaskException;
import app.core.value.RouteInstruction;
import app.core.value.PositionSample;
import app.core.value.RouteDetails;
import app.core.value.RouteTask;
import app.screen.NavUtils;
import app.route.elements.InstructionData;
import app.route.elements.InstructionHeader;
import app.route.elements.Messages;
import app.route.elements.SigDecisionPointInstruction;
import app.route.elements.SigInstruction;
import app.route.elements.SigLaneGuidance;
import app.route.elements.SigRoad;
import app.guidance.instructions.AlternativeRouteManager;
import app.guidance.instructions.ProviderAdapter;
import app.guidance.instructions.RouteIdFilter;
import app.task.listener.TripListener;
import app.route.instruction.RouteInfoReader;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;
import app.reflection.MalformedParameterException;
import app.route.info.RouteInfoAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * This is a {@link RouteInfoHandler.RouteQuery} which retrieves decision point information.
 * <p>
 * The decision point information is a set of pre-defined (see {@link InstructionAttribute}) attributes of two
 * instructions, one for the reference and one for the alternative route.
 */
public class DecisionPointQueryHandler extends RouteInfoHandler.RouteQuery {
    /**
     * Must be a ProviderAdapter with a non-null source, because onResult casts it to reach the
     * AlternativeRouteManager that receives each decision point.
     */
    public final TripListener.TripListCallback listener;

    /**
     * Constructor for the DecisionPointQueryHandler.
     *
     * @param queryId          id of this RouteInfoHandler.RouteQuery.
     * @param routeHandle      handle of the reference route.
     * @param altRouteHandles  the list of alternative routes we're interested in.
     * @param listener         receives the decision point instructions.
     */
    public DecisionPointQueryHandler(long queryId, long routeHandle, List<RouteTask> altRouteHandles,
                                     TripListener.TripListCallback listener) {
        // The column list and filter come from static helpers because they must exist before super
        // runs; an empty alternatives list yields an empty filter string.
        super(queryId,
                routeHandle,
                (short) 9,
                buildColumns(),
                buildWhereClause(altRouteHandles),
                "",
                false);

        if (DebugFlags.DEBUG_LOGGING) {
            String message = "creating query - refRouteHandle:" + routeHandle + " altRoutes:" + altRouteHandles;
        }

        this.listener = listener;
    }

    /**
     * Joins all 34 attribute names with 33 commas and no trailing comma, giving
     * "alternativeRouteHandle,routeOffsetReferenceRoute,...,laneGuidanceDirectionToFollowAlternativeRoute".
     */
    private static String buildColumns() {
        StringBuilder names = new StringBuilder();
        InstructionAttribute[] attributes = InstructionAttribute.values();
        // 33 is the index of the last InstructionAttribute constant, so adding or removing
        // constants requires changing this value.
        final int lastIndex = 33;
        for (int i = 0; i < lastIndex; i++) {
            names.append(attributes[i].attributeName);
            names.append(',');
        }
        names.append(attributes[lastIndex].attributeName);
        return names.toString();
    }

    /**
     * For tasks with timestamps 10 and 20 this returns "alternativeRouteHandle IN (10,20)"; an
     * empty list returns "" and a null list throws NullPointerException.
     */
    private static String buildWhereClause(List<RouteTask> altRoutes) {
        Iterator<RouteTask> i = altRoutes.iterator();
        String clause;
        // Appending the first value before the loop places a comma only between values, never
        // after the last one.
        if (i.hasNext()) {
            StringBuilder sb = new StringBuilder();
            sb.append(i.next().getTimestamp());
            while (i.hasNext()) {
                sb.append(',');
                sb.append(i.next().getTimestamp());
            }
            clause = InstructionAttribute.ALTERNATIVE_ROUTE_HANDLE.attributeName + " IN (" + sb.toString() + ")";
        } else {
            clause = "";
        }
        return clause;
    }

    /**
     * Builds a list of lane guidance decision point objects from the given arrays.
     *
     * @param dirs an array of lane direction bitmasks.
     * @param followDirs an array of lane follow direction bitmasks.
     * @param dividers an array of divider bitmasks.
     * @return a list of lane guidance decision points.
     */
    public static List<RouteDetails> buildDecisionPoints(int[] dirs, int[] followDirs, int[] dividers) {
        List<RouteDetails> list;
        // A null or empty direction array returns the immutable empty list, so callers must not
        // add to the result.
        if (dirs != null && dirs.length > 0) {
            list = new ArrayList<>();
            // The three arrays are read in parallel by index: three direction masks produce three
            // lane entries, and followDirs and dividers must be at least as long as dirs.
            for (int i = 0; i < dirs.length; i++) {
                SigLaneGuidance.LaneGuidanceBuilder lgb = new SigLaneGuidance.LaneGuidanceBuilder();
                lgb.directions = SigLaneGuidance.directionsFromMask(dirs[i]);
                lgb.followDirections = SigLaneGuidance.directionsFromMask(followDirs[i]);
                lgb.setDivider(dividers[i]);
                list.add(lgb.build());
            }
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Progress and finish callbacks are ignored; all work happens in onResult.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(RouteInfoAttribute[] attributes) throws MalformedParameterException {
        // The first attribute holds the route handle of this result and is later used to look up
        // the matching RouteTask.
        long routeHandle;
        RouteInfoAttribute attribute = attributes[0];
        try {
            // An unsigned 32-bit value becomes the handle, a nil value becomes 0, and any other
            // type aborts the whole result.
            switch (attribute.type) {
                case 5: // unsigned int32
                    routeHandle = attribute.getEiRouteInfoAttributeTypeUnsignedInt32();
                    break;
                case 1: // nil
                    routeHandle = 0;
                    break;
                default:
                    // Thrown directly rather than wrapped, so a wrong type surfaces as
                    // IllegalArgumentException while a malformed value surfaces as TaskException.
                    throw new IllegalArgumentException(
                            "Expected Long or Nil result but got " + (int) attribute.type);
            }
        } catch (MalformedParameterException e) {
            throw new TaskException(e);
        }

        @SuppressWarnings("unused")
        int referenceId = RouteInfoReader.readInt(attributes[3]);
        // Every field is read from a fixed position, and the highest position read is 33, so the
        // array must hold at least 34 attributes.
        int referenceOffset = RouteInfoReader.readInt(attributes[2]);
        int referenceManLength = RouteInfoReader.readInt(attributes[26]);
        GeoPoint2 referenceCoordinate =
                new GeoPoint2(RouteInfoReader.readInt(attributes[4]), RouteInfoReader.readInt(attributes[5]));
        CountryCodes.CountryCode referenceCountryCode = CountryCodes.fromCode(RouteInfoReader.readString(attributes[7]));
        StateCodes.StateCode referenceStateCode = StateCodes.fromCode(RouteInfoReader.readString(attributes[9]));
        // The left-side road state code is never read from the result; both instructions use
        // STATE_UNKNOWN.
        StateCodes.StateCode referenceLeftSideRoadStateCode = StateCodes.StateCode.STATE_UNKNOWN;
        boolean referenceIsToll = RouteInfoReader.readBoolean(attributes[28]);
        String referenceSignpost = RouteInfoReader.readString(attributes[16]);
        String referenceBackupSignpost = RouteInfoReader.readString(attributes[18]);
        RouteInstruction.AnnouncementType referenceInstructionType = RouteInfoReader.readInstructionType(attributes[11]);
        String referenceOriginatingRoadPhoneticSignpost = RouteInfoReader.readString(attributes[14]);
        RouteInstruction.Side referenceDrivingSide = RouteInfoReader.readDrivingSide(attributes[12]);
        RouteInstruction.JunctionType referenceJunctionType = RouteInfoReader.readJunctionType(attributes[20]);
        int referenceTurnAngle = RouteInfoReader.readInt(attributes[22]);
        int laneGuidancePosDistance = RouteInfoReader.readInt(attributes[29]);
        int referenceRoundaboutExitNumber = RouteInfoReader.readInt(attributes[24]);
        // Only the toll flag comes from the query; names and texts are empty strings, the road
        // type is REGULAR and the class is OTHER.
        SigRoad referenceOriginatingRoad = new SigRoad("", "", "", "", referenceLeftSideRoadStateCode, null, "", "",
                PositionSample.RoadType.REGULAR, referenceIsToll, false, "", null, SigRoad.RoadClass.OTHER);
        //@formatter:off
        SigInstruction referenceInstruction = new SigInstruction(
            new InstructionHeader (0, referenceOffset, referenceManLength, referenceCoordinate),
            new InstructionData(
                referenceInstructionType,
                referenceOriginatingRoad,
                referenceDrivingSide,
                referenceJunctionType,
                referenceTurnAngle,
                referenceRoundaboutExitNumber,
                laneGuidancePosDistance,
                0,
                referenceOriginatingRoadPhoneticSignpost,
                null,
                null,
                referenceStateCode,
                referenceCountryCode,
                0,
                false),
            new Messages(
                referenceSignpost,
                referenceBackupSignpost,
                null,
                null,
                null,
                null,
                null,
                0,
                null)
        );
        //@formatter:on
        int[] referenceLaneData = attributes[30].getEiRouteInfoAttributeTypeArrayInt32();
        int[] referenceLaneFollowData = attributes[33].getEiRouteInfoAttributeTypeArrayInt32();
        int[] referenceLaneDividerData = attributes[31].getEiRouteInfoAttributeTypeArrayInt32();
        // Reference lanes use directions from position 30, follow directions from 33 and dividers
        // from 31; a null or empty array at 30 leaves the instruction with an empty lane list.
        referenceInstruction.setSigns(buildDecisionPoints(referenceLaneData, referenceLaneFollowData,
                referenceLaneDividerData));

        // The alternative instruction is assembled the same way as the reference one, from its own
        // set of positions.
        int alternativeOffset = RouteInfoReader.readInt(attributes[1]);
        int alternativeManLength = RouteInfoReader.readInt(attributes[25]);
        // Positions 4 and 5 are the same ones the reference instruction reads, so both
        // instructions share one coordinate.
        GeoPoint2 alternativeCoordinate =
                new GeoPoint2(RouteInfoReader.readInt(attributes[4]), RouteInfoReader.readInt(attributes[5]));
        // Country code comes from index 6 and state code from index 8, which is the reference
        // state column.
        CountryCodes.CountryCode alternateCountryCode = CountryCodes.fromCode(RouteInfoReader.readString(attributes[6]));
        StateCodes.StateCode alternateStateCode = StateCodes.fromCode(RouteInfoReader.readString(attributes[8]));
        StateCodes.StateCode alternativeLeftSideRoadStateCode = StateCodes.StateCode.STATE_UNKNOWN;
        boolean alternativeIsToll = RouteInfoReader.readBoolean(attributes[27]);
        String alternativeSignpost = RouteInfoReader.readString(attributes[15]);
        String alternativeBackupSignpost = RouteInfoReader.readString(attributes[17]);
        // Driving side at index 12 is the same column the reference instruction reads.
        RouteInstruction.AnnouncementType alternativeInstructionType = RouteInfoReader.readInstructionType(attributes[10]);
        String alternativeOriginatingRoadPhoneticSignpost = RouteInfoReader.readString(attributes[13]);
        RouteInstruction.Side alternativeDrivingSide = RouteInfoReader.readDrivingSide(attributes[12]);
        RouteInstruction.JunctionType alternativeJunctionType = RouteInfoReader.readJunctionType(attributes[19]);
        int alternativeTurnAngle = RouteInfoReader.readInt(attributes[21]);
        // Position 29 is shared with the reference instruction, so both carry the same lane
        // guidance distance.
        int alternativeLaneGuidancePosDistance = RouteInfoReader.readInt(attributes[29]);
        int alternativeRoundaboutExitNumber = RouteInfoReader.readInt(attributes[23]);
        SigRoad alternativeOriginatingRoad = new SigRoad("", "", "", "", alternativeLeftSideRoadStateCode, null, "", "",
                PositionSample.RoadType.REGULAR, alternativeIsToll, false, "", null, SigRoad.RoadClass.OTHER);
        //@formatter:off
        SigInstruction alternativeInstruction = new SigInstruction(
            new InstructionHeader (0, alternativeOffset, alternativeManLength, alternativeCoordinate),
            new InstructionData(
                alternativeInstructionType,
                alternativeOriginatingRoad,
                alternativeDrivingSide,
                alternativeJunctionType,
                alternativeTurnAngle,
                alternativeRoundaboutExitNumber,
                alternativeLaneGuidancePosDistance,
                0,
                alternativeOriginatingRoadPhoneticSignpost,
                null,
                null,
                alternateStateCode,
                alternateCountryCode,
                0,
                false),
            new Messages(
                alternativeSignpost,
                alternativeBackupSignpost,
                null,
                null,
                null,
                null,
                null,
                0,
                null)
        );
        //@formatter:on
        int[] alternativeLaneData = attributes[30].getEiRouteInfoAttributeTypeArrayInt32();
        // Directions at 30 and dividers at 31 are shared with the reference lanes; only the follow
        // directions differ, coming from 32 instead of 33.
        int[] alternativeLaneFollowData = attributes[32].getEiRouteInfoAttributeTypeArrayInt32();
        int[] alternativeLaneDividerData = attributes[31].getEiRouteInfoAttributeTypeArrayInt32();
        alternativeInstruction.setSigns(buildDecisionPoints(alternativeLaneData, alternativeLaneFollowData,
                alternativeLaneDividerData));

        if (DebugFlags.DEBUG_UI) {
                referenceInstruction.toString();
                alternativeInstruction.toString();
        }
        // A listener that is not a ProviderAdapter throws ClassCastException here, after both
        // instructions have been built, and a null source stops processing with
        // NullPointerException.
        AlternativeRouteManager instructionFetcher = ((ProviderAdapter) listener).source;
        Objects.requireNonNull(instructionFetcher);
        if (DebugFlags.DEBUG_DECISION_POINTS) {
            String message = "got decision point instruction " + referenceInstruction + " for route handle " + routeHandle;
        }

        RouteTask alt;
        List routes;
        // Only the routes field is read while listLock is held; the search below runs on that list
        // after the lock is released.
        synchronized (instructionFetcher.listLock) {
            routes = instructionFetcher.routes;
        }
        // If no route matches the handle, alt is null and the result is dropped without adding
        // anything or notifying.
        alt = (RouteTask) NavUtils.findFirst(routes, new RouteIdFilter(routeHandle));
        if (alt != null) {
            // A missing deviation distance marks the alternative as unusable, so nothing is added
            // for it.
            Integer offset = alt.getDeviationDistance();
            if (offset != null) {
                // The alternative instruction comes first, then the reference one, the route
                // description, its timestamp and the deviation distance.
                instructionFetcher.addSegment(new SigDecisionPointInstruction(alternativeInstruction,
                        referenceInstruction, alt.getDescription(), alt.getTimestamp(), offset));
                // Notifies once for each added decision point, so each result triggers its own
                // change notification.
                instructionFetcher.notifyChanged();
            } else {
                if (DebugFlags.DEBUG_INVALID_ROUTES) {
                    String message = "received instructions for invalid alternative route:" + alt;
                }
            }
        }
    }
}
