/*
 * Turns the guidance data delivered for one route into the app's own instruction, lane-guidance
 * and route-element objects and hands them to a sink. start opens a guidance window with a
 * listener chain: GuidanceListenerForwarder takes the shared lock and GuidanceEventHandler does
 * the conversion. stop closes the window, drops the sink and empties the caches under the same
 * lock. Instructions and lane-guidance segments are cached by uuid, so each is converted once and
 * kept while later updates still list its uuid. Other route segments become highways, tolls,
 * shuttles, traffic incidents or safety locations. Intersection names request audio clips, which
 * AudioClipHandler later attaches to cached instructions.
 */
package app.route;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.PrilaRia;
import com.obsatro.welnenix.common.PrilaRiaList;
import com.obsatro.welnenix.guidance.AudioClip;
import com.obsatro.welnenix.guidance.AudioClipErrorCode;
import com.obsatro.welnenix.guidance.AudioMessageTrigger;
import com.obsatro.welnenix.guidance.CombinedItem;
import com.obsatro.welnenix.guidance.DecisionPoint;
import com.obsatro.welnenix.guidance.DecisionPointList;
import com.obsatro.welnenix.guidance.DelayByOffset;
import com.obsatro.welnenix.navcl.api.guidance.DividerList;
import com.obsatro.welnenix.guidance.Exit;
import com.obsatro.welnenix.guidance.Fork;
import com.obsatro.welnenix.guidance.Guidance;
import com.obsatro.welnenix.guidance.GuidanceErrorCode;
import com.obsatro.welnenix.guidance.GuidanceRequest;
import com.obsatro.welnenix.guidance.Instruction;
import com.obsatro.welnenix.guidance.InstructionList;
import com.obsatro.welnenix.guidance.ItineraryPoint;
import com.obsatro.welnenix.navcl.api.guidance.LaneGuidance;
import com.obsatro.welnenix.navcl.api.guidance.LaneInformation;
import com.obsatro.welnenix.navcl.api.guidance.LaneInformationList;
import com.obsatro.welnenix.guidance.MessageHint;
import com.obsatro.welnenix.guidance.MessageHintGroup;
import com.obsatro.welnenix.navcl.api.guidance.RoadInformation;
import com.obsatro.welnenix.navcl.api.guidance.Roundabout;
import com.obsatro.welnenix.navcl.api.guidance.RouteSegment;
import com.obsatro.welnenix.guidance.SafetyLocation;
import com.obsatro.welnenix.guidance.SignPost;
import com.obsatro.welnenix.guidance.TextWithPhonetics;
import com.obsatro.welnenix.navcl.api.guidance.TollPaymentInfo;
import com.obsatro.welnenix.navcl.api.guidance.TrafficEvent;
import com.obsatro.welnenix.guidance.Turn;
import com.obsatro.welnenix.navcl.api.StringList;
import com.obsatro.welnenix.navcl.sdk.guidance.AudioClipListener;
import com.obsatro.welnenix.navcl.sdk.guidance.GuidanceApi;
import com.obsatro.welnenix.navcl.sdk.guidance.GuidanceListener;
import com.obsatro.welnenix.navcl.sdk.guidance.GuidanceWindow;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import d.a.a.k.safety.SafetyCamera;
import app.traffic.event.TrafficInfo;
import app.core.value.PositionSource;
import app.core.value.PositionSample;
import app.core.value.RouteCapability;
import app.core.value.RouteDetails;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.core.value.RouteTask;
import app.core.value.TrafficDataMode;
import app.prilaria.TelriRex;
import app.route.elements.AudioInfo;
import app.route.elements.CombinedItem2;
import app.route.elements.Fork2;
import app.route.elements.IntersectionAudible;
import app.route.elements.MessageGroup;
import app.route.elements.Roundabout2;
import app.route.elements.PrilaRiaInfo;
import app.route.elements.RouteSegment2;
import app.route.elements.SigClInstruction;
import app.route.elements.SigClRoad;
import app.route.elements.SigCountry;
import app.route.elements.SigDecisionPointInstruction;
import app.route.elements.SigLaneGuidance;
import app.route.elements.SigPosition;
import app.route.elements.SignPost2;
import app.route.elements.Turn2;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.nav.client.tasks.traffic.TrafficIncident2;
import app.nav.client.tasks.traffic.TrafficIncidentDetails;
import app.plate.parse.PlateRules;
import app.safety.camera.SafetyLocation2;
import app.guidance.instructions.GuidanceInstructionManager.AudioInstructionListener;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.NumberLocalizer;
import app.util.StateCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Converts the data of a welnenix guidance window into route instructions and route elements
 * and passes them to the registered sink.
 */
public class GuidanceController {
    /**
     * Converted instructions keyed by guidance uuid. The LinkedHashMap keeps first-insertion
     * order, and that is the order of the list convertInstructions returns. Re-putting an existing
     * key, as AudioClipHandler does, leaves its position unchanged. Entries are pruned to the
     * uuids of the latest batch and cleared by stop.
     */
    public final Map<String, SigClInstruction> instructionCache = new LinkedHashMap<>();
    /**
     * Lane-guidance instructions keyed by route segment uuid. updateLaneGuidance fills and prunes
     * it the same way as instructionCache, and stop clears it.
     */
    public final Map<String, RouteInstruction> laneGuidanceCache = new LinkedHashMap<>();

    /**
     * Monitor shared by start and stop, which guard the sink and caches with it, and by
     * GuidanceListenerForwarder for every guidance callback. As a result, a callback never runs
     * while stop is clearing the caches, and two callbacks never overlap.
     */
    public final Object lock = new Object();
    public final GuidanceApi guidanceApi;
    /**
     * Listener handed to every guidance window: the forwarder takes the lock, then calls the
     * converting handler. Both are inner classes, so they read this controller's sink, route and
     * caches directly.
     */
    public final GuidanceListener guidanceListener = new GuidanceListenerForwarder(new GuidanceEventHandler());
    /**
     * Selects the branch in convertRoadShields. True builds shields directly from the API entries;
     * false joins the road numbers into one string and parses it with PlateRules.
     */
    public final boolean usesPrilaRiaIcons;
    /**
     * Window opened by the latest start; start closes an existing one through stop before opening
     * a new one.
     */
    public GuidanceWindow guidanceWindow;
    /**
     * Route of the current window. Its timestamp is the route handle of the request, and its id
     * tags every route element built here. onGuidanceChanged ignores updates while it is null.
     */
    public RouteTask currentRoute;
    /**
     * Receiver of converted data, set and cleared under lock. Both delivering callbacks return
     * early while it is null.
     */
    public GuidanceSink guidanceSink;

    /**
     * Declares no methods of its own. GuidanceEventHandler casts the sink to
     * AudioInstructionListener for every delivery, so an implementation that lacks that interface
     * fails with ClassCastException on the first update.
     */
    public interface GuidanceSink {
    }

    /**
     * Only stores its arguments; no window exists until start is called.
     */
    public GuidanceController(final GuidanceApi guidanceService, final boolean usesPrilaRiaIcons) {
        this.guidanceApi = guidanceService;
        this.usesPrilaRiaIcons = usesPrilaRiaIcons;
    }

    /**
     * Opens guidance for the stretch of the route between two offsets in centimetres. A previous
     * window is closed first. The route and sink are set before the window is created, so
     * callbacks arriving right after creation pass the null checks in the handler.
     */
    public void start(final RouteTask route, final int startOffsetCm, final int endOffsetCm,
                      final GuidanceSink guidanceSink) {
        if (guidanceWindow != null) {
            stop();
        }

        currentRoute = route;

        synchronized (lock) {
            this.guidanceSink = guidanceSink;
        }

        // The route's timestamp serves as the route handle. Start and end offsets stay in
        // centimetres here, unlike the whole-metre offsets of the converted objects.
        final GuidanceRequest guidanceRequest
                = new GuidanceRequest()
                .setRouteHandle(currentRoute.getTimestamp())
                .setStartRouteOffsetInCm(startOffsetCm)
                .setEndRouteOffsetInCm(endOffsetCm);

        // The forwarding listener is passed in so that every callback from this window runs under
        // lock.
        guidanceWindow = guidanceApi.createGuidanceWindow(guidanceRequest, guidanceListener);
    }

    /**
     * Ends guidance by closing the window if one was opened, then dropping the route, sink and
     * both caches. Callbacks that arrive afterwards return without delivering anything.
     */
    public void stop() {
        if (guidanceWindow != null) {
            guidanceWindow.close();
        }

        currentRoute = null;

        synchronized (lock) {
            guidanceSink = null;

            // The caches are cleared under the same lock that listener callbacks read them under.
            instructionCache.clear();
            laneGuidanceCache.clear();
        }
    }

    /**
     * Builds a GeoPoint2 from the API coordinate. convertRoadShields relies on this concrete type
     * when it casts the result to read latitudeMicro and longitudeMicro.
     */
    public static GeoPoint toLocation(final Coordinates coordinates) {
        return new GeoPoint2(coordinates.getLatitude(), coordinates.getLongitude());
    }

    /**
     * Maps each lane direction one to one. NONE yields null, which callers treat as no direction,
     * and any constant not listed throws IllegalStateException.
     */
    public static RouteDetails.TurnDirection toLaneDirection(final LaneInformation.Direction direction) {
        final RouteDetails.TurnDirection result;

        switch (direction) {
            case TURN_AROUND_LEFT:
                result = RouteDetails.TurnDirection.LEFT_U_TURN;
                break;
            case SHARP_LEFT:
                result = RouteDetails.TurnDirection.SHARP_LEFT;
                break;
            case LEFT:
                result = RouteDetails.TurnDirection.LEFT;
                break;
            case BEAR_LEFT:
                result = RouteDetails.TurnDirection.BEAR_LEFT;
                break;
            case STRAIGHT:
                result = RouteDetails.TurnDirection.STRAIGHT;
                break;
            case BEAR_RIGHT:
                result = RouteDetails.TurnDirection.BEAR_RIGHT;
                break;
            case RIGHT:
                result = RouteDetails.TurnDirection.RIGHT;
                break;
            case SHARP_RIGHT:
                result = RouteDetails.TurnDirection.SHARP_RIGHT;
                break;
            case TURN_AROUND_RIGHT:
                result = RouteDetails.TurnDirection.RIGHT_U_TURN;
                break;
            case NONE:
                result = null;
                break;
            default:
                throw new IllegalStateException("Invalid direction: " + direction.name());
        }

        return result;
    }

    /**
     * Returns the entry coordinate of a segment, or null when the segment has no entry place or
     * that place has no location. convertTrafficIncident and convertSafetyLocation throw on such
     * nulls, while instruction conversion just stores them.
     */
    public static GeoPoint entryLocation(final RouteSegment routeSegment) {
        final GeoPoint result;

        if (routeSegment.getEntry() != null && routeSegment.getEntry().getLocation() != null) {
            result = toLocation(routeSegment.getEntry().getLocation().getCoordinate());
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Same as entryLocation, but for the exit place.
     */
    public static GeoPoint exitLocation(final RouteSegment routeSegment) {
        final GeoPoint result;

        if (routeSegment.getExit() != null && routeSegment.getExit().getLocation() != null) {
            result = toLocation(routeSegment.getExit().getLocation().getCoordinate());
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Converts a batch of API instructions through the uuid cache. Only uuids not yet cached are
     * validated and converted, and every instruction is deleted after its turn, even when
     * conversion throws. The result holds all cached instructions still named in this batch, in
     * first-insertion order.
     */
    public static List convertInstructions(final GuidanceController controller, final InstructionList instructions) {

        // Uuids seen in this batch, used afterwards to prune cache entries that the guidance no
        // longer lists.
        HashSet<String> uuids = new HashSet<>();

        for (final Instruction instruction : instructions) {

            final String uuid = instruction.getUuid();
            // The uuid is recorded before the validity check. An uncached invalid instruction
            // therefore ends the loop with IllegalStateException, and the instructions after it
            // are not processed.
            uuids.add(uuid);

            try {
                // A cached uuid is not converted again, so an instruction that arrives again under
                // the same uuid keeps its first conversion.
                if (!controller.instructionCache.containsKey(uuid)) {

                    if (!instruction.isValid()) {
                        throw new IllegalStateException("Invalid instruction: " + instruction.getUuid());
                    }

                    // The entry is stored only after conversion finishes, so a conversion that
                    // throws leaves no entry for that uuid.
                    controller.instructionCache.put(uuid, controller.convertInstruction(instruction, false));
                }
            } finally {
                // Deletes the API object whether or not conversion succeeded, so nothing read from
                // it may be used after this line.
                instruction.delete();
            }
        }

        controller.instructionCache.size();
        // Drops cached instructions whose uuid is missing from this batch. Example: with cache {a,
        // b, c} and batch {b, c, d}, only d is converted and the cache ends as {b, c, d} in that
        // order.
        controller.instructionCache.keySet().retainAll(uuids);
        controller.instructionCache.size();

        if (DebugFlags.DEBUG_INSTRUCTION) {
            instructions.size();
            controller.instructionCache.size();
        }

        // Returns a copy, so later cache changes do not alter the list handed to the sink.
        return new ArrayList<>(controller.instructionCache.values());
    }

    /**
     * Builds one SigClInstruction from an API instruction. It sets offsets, driving side, the next
     * road, the intersection name with its audio request, a junction chosen by instruction type,
     * message hints, signpost and lane guidance. It also converts a combined instruction, one
     * level deep. convertingCombinedItem is true only for that nested call, which stops any
     * further nesting.
     */
    public final SigClInstruction convertInstruction(final Instruction instruction, final boolean convertingCombinedItem) {

        final RouteSegment routeSegment = instruction.getRouteSegment();
        final String uuid = instruction.getUuid();

        final SigClInstruction.Builder builder = new SigClInstruction.Builder(uuid);
        // Centimetre offsets become whole metres by integer division; for example, 12345 cm gives
        // 123 m.
        builder.startOffset = routeSegment.getEntryOffsetInCm() / 100;
        builder.endOffset = routeSegment.getExitOffsetInCm() / 100;
        final RouteInstruction.Side drivingSide;

        // Only LEFT and RIGHT are accepted; any other driving side throws before the rest is
        // built.
        final Instruction.DrivingSide drivingSideFromApi = instruction.getDrivingSide();
        switch (drivingSideFromApi) {
            case LEFT:
                drivingSide = RouteInstruction.Side.LEFT;
                break;
            case RIGHT:
                drivingSide = RouteInstruction.Side.RIGHT;
                break;
            default:
                throw new IllegalStateException("Unsupported driving side: " + drivingSideFromApi.name());
        }

        builder.drivingSide = drivingSide;

        // next road attributes
        final RoadInformation road = instruction.getRoad();
        final SignPost signPost = instruction.getSignPost();
        final MessageHintGroup messageHintGroup = instruction.getMessageHintGroup();

        final Place entry = routeSegment.getEntry();

        // The road type is converted first, and any type not handled in convert throws here.
        final SigClRoad.Builder roadBuilder = new SigClRoad.Builder(convert(road.getType()));

        final StringList roadNumbersList = road.getRoadNumbers();

        // Copied into a java.util list. The same list is stored on the road and later passed to
        // convertRoadShields for the entry shields.
        final List<String> roadNumbers = new ArrayList<>(roadNumbersList);
        roadBuilder.roadNumbers = roadNumbers;

        // inTunnel is set only when a hint group exists; otherwise the builder keeps its own
        // default.
        if (messageHintGroup.isValid()) {
            roadBuilder.inTunnel = messageHintGroup.getLandmark() == MessageHintGroup.Landmark.INSIDE_THE_TUNNEL;
        }

        // Street name text, language code and transcription are copied together, and only when the
        // name is valid.
        final TextWithPhonetics streetName = road.getStreetName();
        if (streetName.isValid()) {
            roadBuilder.name = streetName.getText();
            roadBuilder.phoneticsLanguage = streetName.getLanguageCode();
            roadBuilder.phonetics = streetName.getTranscription();
        }

        // Exit numbers come from the signpost and stay unset without a valid signpost.
        if (signPost.isValid()) {
            final StringList exitNumbersList = signPost.getExitNumbers();
            final List<String> exitNumbers = new ArrayList<>(exitNumbersList);
            roadBuilder.exitNumbers = exitNumbers;
        }

        // Country, state and shields all need the entry's address; without one, the road carries
        // none of them.
        if (entry != null && entry.getAddress() != null) {
            final Address address = entry.getAddress();
            final CountryCodes.CountryCode countryCode = CountryCodes.fromCode(address.getCountryCode());
            final String countryName = address.getCountry();
            roadBuilder.country = new SigCountry(countryName, countryCode);

            final StateCodes.StateCode stateCode = StateCodes.fromCode(address.getStateCode());
            roadBuilder.state = stateCode;

            // signpost shields, when present, are converted with the signpost below
            if (entry.getLocation() != null && (entry.getRoadShields() != null && !entry.getRoadShields().isEmpty()
                    || !signPost.isValid() || signPost.getRoadShields().isEmpty())) {
                // Entry shields are built when the entry has a location and one of three things
                // holds: the entry itself lists shields, the signpost is invalid, or the signpost
                // has no shields. Example: a valid signpost with shields and an entry with none
                // skips this step, leaving the shields to the signpost block.
                roadBuilder.roadShields = convertRoadShields(entry, roadNumbers, entry.getRoadShields());
            }
        }

        builder.nextRoad = new SigClRoad(roadBuilder);
        builder.numberOfSimilarSideRoadsSincePrev = instruction.getNumberOfSimilarSideRoadsSincePrev();
        // The instruction is placed at the entry of its route segment, and that coordinate may be
        // null.
        builder.coordinate = entryLocation(routeSegment);

        final TextWithPhonetics intersectionNameWithPhonetics = instruction.getIntersectionName();
        // The audio clip id is kept as phonetics, or an empty string when absent. The clip itself
        // is requested with a handler bound to this instruction's uuid and the name text.
        if (intersectionNameWithPhonetics.isValid()) {
            String intersectionName = intersectionNameWithPhonetics.getText();
            final String intersectionAudioBlobId = intersectionNameWithPhonetics.getAudioClipId();
            builder.intersectionName = intersectionName;
            builder.phonetics = intersectionAudioBlobId != null ? intersectionAudioBlobId : "";
            // The handler looks the uuid up in instructionCache. A clip that arrives before this
            // instruction is cached, or for an instruction not cached under this uuid, is dropped.
            guidanceApi.getAudioClip(intersectionAudioBlobId, new AudioClipHandler(instruction.getUuid(), intersectionName));
        }

        RouteInstruction.JunctionType junctionType = RouteInstruction.JunctionType.REGULAR;
        RouteInstruction.TurnDirection turnDirection = RouteInstruction.TurnDirection.U_TURN;
        final RouteInstruction.TurnDirection sharpLeft = RouteInstruction.TurnDirection.SHARP_LEFT;
        final RouteInstruction.TurnDirection sharpRight = RouteInstruction.TurnDirection.SHARP_RIGHT;
        final RouteInstruction.TurnDirection mainTurnStraight = RouteInstruction.TurnDirection.STRAIGHT;
        final RouteInstruction.TurnDirection mainTurnLeft = RouteInstruction.TurnDirection.LEFT;
        final RouteInstruction.TurnDirection mainTurnBearLeft = RouteInstruction.TurnDirection.BEAR_LEFT;
        final RouteInstruction.TurnDirection mainTurnRight = RouteInstruction.TurnDirection.RIGHT;
        final RouteInstruction.TurnDirection mainTurnBearRight = RouteInstruction.TurnDirection.BEAR_RIGHT;

        final RouteInstruction.AnnouncementType announcementType = RouteInstruction.AnnouncementType.TURN;
        // TURN, FORK, ROUNDABOUT and EXIT build a junction, starting from the REGULAR and U_TURN
        // defaults above. The remaining listed types only set an announcement type, and a type not
        // listed leaves both instructionType and junction unset.
        switch (instruction.getType()) {
            case TURN:
                builder.instructionType = announcementType;
                final Turn2 turn;
                final Turn.Direction turnDirectionFromApi = instruction.getTurn().getDirection();
                // The mapping uses ordinals, so it depends on the declaration order of the welnenix
                // Turn.Direction enum. Adding or reordering constants there shifts every case.
                // Ordinal 9 keeps the U_TURN value set above.
                switch (turnDirectionFromApi.ordinal()) {
                    // Ordinals 1 and 2 both give BEAR_RIGHT, and 5 and 6 both give BEAR_LEFT, so
                    // each pair of API directions collapses into one value.
                    case 0:
                        turnDirection = mainTurnStraight;
                        break;
                    case 1:
                    case 2:
                        turnDirection = mainTurnBearRight;
                        break;
                    case 3:
                        turnDirection = mainTurnRight;
                        break;
                    case 4:
                        turnDirection = sharpRight;
                        break;
                    case 5:
                    case 6:
                        turnDirection = mainTurnBearLeft;
                        break;
                    case 7:
                        turnDirection = mainTurnLeft;
                        break;
                    case 8:
                        turnDirection = sharpLeft;
                        break;
                    case 9:
                        // keeps the U-turn default
                        break;
                    default:
                        throw new IllegalStateException("Invalid Direction: " + turnDirectionFromApi.name());
                }
                // The raw API angle is kept next to the mapped direction.
                final Turn sourceTurn = instruction.getTurn();
                final int angle = sourceTurn.getAngleInDegrees();
                turn = new Turn2(turnDirection, angle);
                builder.junction = new SigClInstruction.Junction(null, null, turn, junctionType);
                break;

            case FORK:
                builder.instructionType = announcementType;
                final Fork2 fork;
                final Fork.Direction selectionFromApi = instruction.getFork().getSelectedChoice();
                // A fork offers only a left or right choice; any other selection throws.
                switch (selectionFromApi) {
                    case LEFT:
                        turnDirection = mainTurnLeft;
                        break;
                    case RIGHT:
                        turnDirection = mainTurnRight;
                        break;
                    default:
                        throw new IllegalStateException("Invalid Selection: " + selectionFromApi.name());
                }
                junctionType = RouteInstruction.JunctionType.BIFURCATION;
                final boolean multiCarriageWay = instruction.getFork().isMultiCarriageway();
                fork = new Fork2(turnDirection, multiCarriageWay);
                builder.junction = new SigClInstruction.Junction(fork, null, null, junctionType);
                break;

            case ROUNDABOUT:
                builder.instructionType = announcementType;
                final Roundabout2 roundabout;
                final Roundabout roundaboutObj = instruction.getRoundabout();
                // Roundabout direction is refined by exact angle matches. Ordinal 0 gives
                // BEAR_RIGHT at 45 degrees, BEAR_LEFT at -45 and STRAIGHT otherwise. Ordinal 1
                // gives SHARP_RIGHT at 135 and RIGHT otherwise. Ordinal 2 gives SHARP_LEFT at -135
                // and LEFT otherwise. Example: ordinal 1 with 90 degrees gives RIGHT.
                switch (roundaboutObj.getDirection().ordinal()) {
                    case 0:
                        if (roundaboutObj.getAngleInDegrees() == 45) {
                            turnDirection = mainTurnBearRight;
                        } else if (roundaboutObj.getAngleInDegrees() == -45) {
                            turnDirection = mainTurnBearLeft;
                        } else {
                            turnDirection = mainTurnStraight;
                        }
                        break;
                    case 1:
                        if (roundaboutObj.getAngleInDegrees() == 135) {
                            turnDirection = sharpRight;
                        } else {
                            turnDirection = mainTurnRight;
                        }
                        break;
                    case 2:
                        if (roundaboutObj.getAngleInDegrees() == -135) {
                            turnDirection = sharpLeft;
                        } else {
                            turnDirection = mainTurnLeft;
                        }
                        break;
                    case 3:
                        // keeps the U-turn default
                        break;
                    default:
                        throw new IllegalStateException("Invalid Direction: " + roundaboutObj.getDirection().name());
                }
                // The angle and exit number are passed on unchanged.
                final int roundaboutAngle = instruction.getRoundabout().getAngleInDegrees();
                final int exitNumber = instruction.getRoundabout().getExitNumber();
                junctionType = RouteInstruction.JunctionType.ROUNDABOUT;

                roundabout = new Roundabout2(turnDirection, roundaboutAngle, exitNumber);

                builder.junction = new SigClInstruction.Junction(null, roundabout, null, junctionType);
                break;

            case EXIT:
                builder.instructionType = announcementType;
                final Turn2 exitTurn;
                final Exit.Direction directionFromEnum = instruction.getExit().getDirection();
                final Instruction.DrivingSide exitDrivingSide = instruction.getDrivingSide();
                // Exits default to BEAR_LEFT. Ordinal 1 keeps it, ordinal 2 forces BEAR_RIGHT, and
                // ordinal 0 depends on the driving side. Example: ordinal 0 with left-hand traffic
                // stays BEAR_LEFT.
                RouteInstruction.TurnDirection exitDirection = mainTurnBearLeft;
                switch (directionFromEnum.ordinal()) {
                    case 0:
                        // bears towards the side of the road that traffic drives on
                        if (exitDrivingSide == Instruction.DrivingSide.RIGHT) {
                            exitDirection = mainTurnBearRight;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        exitDirection = mainTurnBearRight;
                        break;
                    default:
                        throw new IllegalStateException("Invalid Direction: " + directionFromEnum.name());
                }
                // Exit turns carry a fixed angle of 0.
                exitTurn = new Turn2(exitDirection, 0);
                junctionType = RouteInstruction.JunctionType.REGULAR;
                builder.junction = new SigClInstruction.Junction(null, null, exitTurn, junctionType);
                break;

            case ROAD_FORM_CHANGE:
                builder.instructionType = RouteInstruction.AnnouncementType.ROAD_CHANGE;
                break;

            case FOLLOW_ROAD:
                builder.instructionType = RouteInstruction.AnnouncementType.DIRECTION_INFO;
                break;

            case ITINERARY_POINT:
                final ItineraryPoint itineraryPointApi = instruction.getItineraryPoint();
                // Departure, waypoint and destination each map to their own announcement type; any
                // other itinerary type throws.
                switch (itineraryPointApi.getType()) {
                    case DEPARTURE:
                        builder.instructionType = RouteInstruction.AnnouncementType.DEPARTURE;
                        break;
                    case WAYPOINT:
                        builder.instructionType = RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT;
                        break;
                    case DESTINATION:
                        builder.instructionType = RouteInstruction.AnnouncementType.ARRIVAL;
                        break;
                    default:
                        throw new IllegalStateException("Invalid type: " + itineraryPointApi.getType());
                }
                break;

            case RESTRICTED_AREA:
                builder.instructionType = RouteInstruction.AnnouncementType.RESTRICTED_AREA;
                break;

            case TOLLGATE:
                builder.instructionType = RouteInstruction.AnnouncementType.TOLLGATE;
                break;

            default:
                break;
        }

        // landmark and message hints
        if (instruction.getMessageHintGroup().isValid()) {
            // Landmarks without a map entry fall back to NONE. Each stage is looked up separately,
            // so a group can hold, for example, a main message without an early warning, and
            // stages without a hint stay null.
            final MessageHintGroup hintGroup = instruction.getMessageHintGroup();
            final MessageHintGroup.Landmark landmark = hintGroup.getLandmark();
            final RouteInstruction.RoadFeature roadFeature = LandmarkTypes.landmarkMap.get(landmark);
            final RouteInstruction.RoadFeature landmarkType = roadFeature == null ? RouteInstruction.RoadFeature.NONE : roadFeature;

            final MessageGroup.MessageGroupBuilder messageGroupBuilder = new MessageGroup.MessageGroupBuilder(landmarkType);
            messageGroupBuilder.earlyWarning = toMessageHintType(hintGroup, MessageHint.Stage.EARLY_WARNING);
            messageGroupBuilder.mainMessage = toMessageHintType(hintGroup, MessageHint.Stage.MAIN);
            messageGroupBuilder.confirmation = toMessageHintType(hintGroup, MessageHint.Stage.CONFIRMATION);

            builder.attributes = messageGroupBuilder.build();
        }

        // signpost names with their phonetics
        if (instruction.getSignPost().isValid()) {

            // The toward name and the directional name each stay null unless valid. When valid,
            // each is copied with its language code and transcription.
            final SignPost signPostInfo = instruction.getSignPost();
            final RoadInformation instructionRoad = instruction.getRoad();
            final Place entryPlace = routeSegment.getEntry();

            String towardName = null;
            String towardLanguageCode = null;
            String towardTranscription = null;

            final TextWithPhonetics towardNameApi = signPostInfo.getTowardName();
            if (towardNameApi.isValid()) {
                towardName = towardNameApi.getText();
                towardLanguageCode = towardNameApi.getLanguageCode();
                towardTranscription = towardNameApi.getTranscription();
            }

            String directionalName = null;
            String directionalNameLanguageCode = null;
            String directionalNameTranscription = null;
            final TextWithPhonetics directionalNameApi = signPostInfo.getDirectionalName();
            if (directionalNameApi.isValid()) {
                directionalName = directionalNameApi.getText();
                directionalNameLanguageCode = directionalNameApi.getLanguageCode();
                directionalNameTranscription = directionalNameApi.getTranscription();
            }

            // Signpost shields are built only when the signpost lists shields and the entry has a
            // location and an address. The instruction's road numbers are added only when the
            // entry lists no shields of its own. Otherwise an empty list is passed, so without
            // icons only the signpost numbers form the parsed string.
            final List<TelriRex> sigRoadShields
                    = signPostInfo.getRoadShields() != null && !signPostInfo.getRoadShields().isEmpty()
                    && entryPlace != null && entryPlace.getLocation() != null && entryPlace.getAddress() != null
                    ? convertRoadShields(entryPlace, entryPlace.getRoadShields().isEmpty()
                            ? new ArrayList<>(instructionRoad.getRoadNumbers()) : Collections.emptyList(),
                            signPostInfo.getRoadShields())
                    : null;

            // Without shields, the signpost carries no PrilaRiaInfo at all rather than an empty
            // one.
            final PrilaRiaInfo prilaRiaInfo = sigRoadShields == null
                    ? null : new PrilaRiaInfo("", sigRoadShields);

            builder.signPost = new SignPost2(towardName, towardTranscription, towardLanguageCode,
                    directionalName, directionalNameTranscription, directionalNameLanguageCode, prilaRiaInfo);
        }

        // Lanes come from the separate lane guidance segment, while the notification distance, in
        // whole metres, is read from the instruction's own segment. Both the segment and its lane
        // guidance must be valid.
        final RouteSegment laneGuidanceSegment = instruction.getLaneGuidanceSegment();
        if (laneGuidanceSegment.isValid() && laneGuidanceSegment.getLaneGuidance().isValid()) {
            builder.laneGuidanceDistance = routeSegment.getSuggestedNotificationDistanceInCm() / 100;
            builder.laneGuidance = convertLanes(laneGuidanceSegment.getLaneGuidance());
        }

        // combined item for combined messages
        if (!convertingCombinedItem && instruction.getCombinedItem().isValid()) {
            // An early-warning stage combines with the next instruction's early warning. Main and
            // confirmation stages both combine with its main message, and any other stage throws.
            final CombinedItem combinedItem = instruction.getCombinedItem();
            final RouteInstruction.MessageCombination messageCombination;
            switch (combinedItem.getStage()) {
                case EARLY_WARNING:
                    messageCombination = RouteInstruction.MessageCombination.COMBINED_WITH_NEXT_EARLY_WARNING;
                    break;
                case MAIN:
                    // fall-through
                case CONFIRMATION:
                    messageCombination = RouteInstruction.MessageCombination.COMBINED_WITH_NEXT_MAIN_MESSAGE;
                    break;
                default:
                    throw new IllegalStateException("Invalid combine stage: " + combinedItem.getStage());
            }

            SigClInstruction combinedSigClInstruction = null;
            // The nested instruction is converted with convertingCombinedItem set, so its own
            // combined item is ignored. An invalid nested instruction leaves the combination
            // without an instruction.
            if (combinedItem.getInstruction().isValid()) {
                combinedSigClInstruction = convertInstruction(combinedItem.getInstruction(), true);
            }

            builder.combinedItem = new CombinedItem2(messageCombination, combinedSigClInstruction);
        }

        return new SigClInstruction(builder);
    }

    /**
     * Builds shield objects for one place. With icons, each API shield becomes one TelriRex with
     * its icon set, road number and a compass direction read from its additional text, and
     * roadNumbers is not used. Without icons, road numbers and shield numbers are joined with
     * slashes and parsed by PlateRules; a null parse result yields an empty list.
     */
    public final List<TelriRex> convertRoadShields(final Place entryPlace, final List<String> roadNumbers,
                                                      final PrilaRiaList roadShieldsListApi) {

        final List<TelriRex> roadShieldsList = new ArrayList<>();
        // The entry place must have both a location and an address here, and both callers check
        // this before calling.
        final GeoPoint entryLocation = toLocation(entryPlace.getLocation().getCoordinate());

        final CountryCodes.CountryCode countryCode = CountryCodes.fromCode(entryPlace.getAddress().getCountryCode());
        final StateCodes.StateCode stateCode = StateCodes.fromCode(entryPlace.getAddress().getStateCode());

        // The cast holds because toLocation builds a GeoPoint2. The position fixes data mode,
        // source and capability, and carries the entry's state and country into the parser call
        // below.
        final GeoPoint2 entryPoint = (GeoPoint2) entryLocation;
        final SigPosition entryPosition = new SigPosition(TrafficDataMode.STATIC, PositionSource.GNSS,
                entryPoint.latitudeMicro, entryPoint.longitudeMicro,
                RouteCapability.PLAN_A_ROUTE_POSSIBLE, stateCode, countryCode);

        // shield icons are taken directly from the API road shields
        if (usesPrilaRiaIcons) {

            if (roadShieldsListApi != null) {
                for (PrilaRia prilaRiaApi : roadShieldsListApi) {
                    final String iconSetId = prilaRiaApi.getIconSetId();
                    final String roadNumber = prilaRiaApi.getRoadNumber();
                    final TelriRex.Direction directionType;

                    // The first non-empty token whose first letter is E, N, S or W, in either
                    // case, sets the direction, and the loop stops there. Empty tokens from
                    // repeated spaces are skipped. Example: "to North" skips "to" and gives NORTH.
                    // Text with no such token leaves the direction null.
                    final String[] tokens = prilaRiaApi.getAdditionalText().split(" ");
                    TelriRex.Direction dT = null;
                    for (String token : tokens) {
                        if (!token.isEmpty()) {
                            final char ch = Character.toUpperCase(token.charAt(0)); // use first letter
                            if (ch == 'E') {
                                dT = TelriRex.Direction.EAST;
                                break;
                            } else if (ch == 'N') {
                                dT = TelriRex.Direction.NORTH;
                                break;
                            } else if (ch == 'S') {
                                dT = TelriRex.Direction.SOUTH;
                                break;
                            } else if (ch == 'W') {
                                dT = TelriRex.Direction.WEST;
                                break;
                            }
                        }
                    }
                    directionType = dT;
                    final TelriRex prilaRia = new TelriRex(iconSetId, roadNumber, directionType, countryCode, stateCode);
                    roadShieldsList.add(prilaRia);
                }
            }
        } else {

            // Road numbers come first, joined with slashes in list order.
            final StringBuilder roadNumbersString = new StringBuilder();

            if (!roadNumbers.isEmpty()) {
                final Iterator<String> roadNumbersIterator = roadNumbers.iterator();
                while (roadNumbersIterator.hasNext()) {
                    roadNumbersString.append(roadNumbersIterator.next());
                    if (roadNumbersIterator.hasNext()) {
                        roadNumbersString.append("/");
                    }
                }
            }

            // Append the shield numbers that are not already among the road numbers.
            if (roadShieldsListApi != null) {
                for (PrilaRia prilaRiaApi : roadShieldsListApi) {

                    // Example: road numbers [A1, E15] with shields A1 and N7 give "A1/E15/N7". The
                    // length check avoids a leading slash when there were no road numbers.
                    if (!roadNumbers.contains(prilaRiaApi.getRoadNumber())) {
                        if (roadNumbersString.length() > 0) {
                            roadNumbersString.append("/");
                        }
                        roadNumbersString.append(prilaRiaApi.getRoadNumber());
                    }
                }
            }

            final PositionSample.RoadForm roadForm = PlateRules.parseCountryShields(entryPosition, roadNumbersString.toString(), false);
            // A null parse result adds nothing, so the returned list can be empty.
            if (roadForm != null) {
                roadShieldsList.addAll(roadForm.getShields());
            }
        }

        return roadShieldsList;
    }

    /**
     * Turns a route segment that is not lane guidance into a route element, or null. Highway, toll
     * and shuttle segments become RouteSegment2 with metre offsets and both end coordinates.
     * Traffic and safety segments go to their converters after a validity check.
     */
    public final RouteElement convertSegment(final RouteTask route, final RouteSegment routeSegment) {

        final RouteElement sigRouteElement;

        final RouteSegment.Type segmentType = routeSegment.getType();
        // Ordinal-based over RouteSegment.Type. The first three values become route segments, the
        // next three produce no element, and the next two are traffic events and safety locations.
        // Reordering the welnenix enum changes this mapping.
        switch (segmentType.ordinal()) {
            case 0:
            case 1:
            case 2: {
                // highway, toll and shuttle segments
                final GeoPoint entryLocation = entryLocation(routeSegment);
                final GeoPoint exitLocation = exitLocation(routeSegment);
                final long routeId = route.getId();
                final RouteElement.RouteElementType routeElementType;
                switch (routeSegment.getType().ordinal()) {
                    case 0:
                        routeElementType = RouteElement.RouteElementType.HIGHWAY;
                        break;
                    case 1:
                        routeElementType = RouteElement.RouteElementType.TOLL;
                        break;
                    case 2:
                        // The shuttle kind is also read by ordinal: 0 is a ferry, 1 a car shuttle
                        // train, and anything else throws.
                        switch (routeSegment.getShuttle().getType().ordinal()) {
                            case 0:
                                routeElementType = RouteElement.RouteElementType.FERRY;
                                break;
                            case 1:
                                routeElementType = RouteElement.RouteElementType.CAR_SHUTTLE_TRAIN;
                                break;
                            default:
                                throw new IllegalStateException("Invalid shuttle type: " + routeSegment.getShuttle().getType().name());
                        }
                        break;
                    default:
                        throw new IllegalStateException("Segment type shouldn't be converted: " + routeSegment.getType().name());
                }

                // Both offsets are truncated to whole metres.
                final int startOffset = routeSegment.getEntryOffsetInCm() / 100;
                final int endOffset = routeSegment.getExitOffsetInCm() / 100;

                sigRouteElement = new RouteSegment2(routeId, routeElementType, startOffset, endOffset, entryLocation, exitLocation);
                break;
            }
            case 3:
            case 4:
            case 5:
                // no route element for these segments
                sigRouteElement = null;
                // A null element is skipped by updateLaneGuidance, so these segments add nothing
                // to the delivered route elements.
                break;

            case 6:
                // A traffic or safety segment without a valid payload throws rather than producing
                // no element.
                if (!routeSegment.getTrafficEvent().isValid()) {
                    throw new IllegalStateException("Invalid traffic incident: " + segmentType.name());
                }

                sigRouteElement = convertTrafficIncident(route, routeSegment);
                break;

            case 7:
                if (!routeSegment.getSafetyLocation().isValid()) {
                    throw new IllegalStateException("Invalid safety location: " + segmentType.name());
                }

                sigRouteElement = convertSafetyLocation(route, routeSegment);
                break;

            default:
                throw new IllegalStateException("Invalid segment type: " + segmentType.name());
        }

        return sigRouteElement;
    }

    /**
     * Maps welnenix traffic event types to traffic info event types.
     */
    public static final class TrafficEventTypes {
        /**
         * An EnumMap lookup returns null for any type without an entry; convertTrafficIncident
         * then uses UNKNOWN.
         */
        public static final EnumMap<TrafficEvent.Type, TrafficInfo.EventType> trafficEventMap
                = new EnumMap<>(TrafficEvent.Type.class);

        static {
            trafficEventMap.put(TrafficEvent.Type.UNKNOWN, TrafficInfo.EventType.UNKNOWN);
            trafficEventMap.put(TrafficEvent.Type.ACCIDENT, TrafficInfo.EventType.ACCIDENT);
            trafficEventMap.put(TrafficEvent.Type.FOG, TrafficInfo.EventType.FOG);
            trafficEventMap.put(TrafficEvent.Type.DANGEROUS_CONDITIONS, TrafficInfo.EventType.DANGEROUSCONDITIONS);
            trafficEventMap.put(TrafficEvent.Type.RAIN, TrafficInfo.EventType.RAIN);
            trafficEventMap.put(TrafficEvent.Type.ICE, TrafficInfo.EventType.ICE);
            trafficEventMap.put(TrafficEvent.Type.JAM, TrafficInfo.EventType.JAM);
            trafficEventMap.put(TrafficEvent.Type.LANE_CLOSED, TrafficInfo.EventType.LANECLOSED);
            trafficEventMap.put(TrafficEvent.Type.ROAD_CLOSURE, TrafficInfo.EventType.ROADCLOSURE);
            trafficEventMap.put(TrafficEvent.Type.ROAD_WORK, TrafficInfo.EventType.ROADWORK);
            trafficEventMap.put(TrafficEvent.Type.WIND, TrafficInfo.EventType.WIND);
            trafficEventMap.put(TrafficEvent.Type.SLIP_ROAD_CLOSURE, TrafficInfo.EventType.SLIPROADCLOSURE);
            trafficEventMap.put(TrafficEvent.Type.INFO, TrafficInfo.EventType.INFO);
        }
    }

    /**
     * Maps API effect codes to traffic flow values. For codes without an entry,
     * convertTrafficIncident checks containsKey and uses TrafficFlowUnknown.
     */
    public static final class TrafficEffectCodes {
        public static final HashMap<TrafficEvent.EffectCode, TrafficInfo.TrafficInfoDetails.TrafficFlow> effectCodeMap
                = new HashMap<>();

        static {
            effectCodeMap.put(TrafficEvent.EffectCode.TRAFFIC_FLOW_UNKNOWN, TrafficInfo.TrafficInfoDetails.TrafficFlow.TrafficFlowUnknown);
            effectCodeMap.put(TrafficEvent.EffectCode.FREE_TRAFFIC_FLOW, TrafficInfo.TrafficInfoDetails.TrafficFlow.FreeTrafficFlow);
            effectCodeMap.put(TrafficEvent.EffectCode.HEAVY_TRAFFIC, TrafficInfo.TrafficInfoDetails.TrafficFlow.HeavyTraffic);
            effectCodeMap.put(TrafficEvent.EffectCode.SLOW_TRAFFIC, TrafficInfo.TrafficInfoDetails.TrafficFlow.SlowTraffic);
            effectCodeMap.put(TrafficEvent.EffectCode.QUEUING_TRAFFIC, TrafficInfo.TrafficInfoDetails.TrafficFlow.QueuingTraffic);
            effectCodeMap.put(TrafficEvent.EffectCode.STATIONARY_TRAFFIC, TrafficInfo.TrafficInfoDetails.TrafficFlow.StationaryTraffic);
            effectCodeMap.put(TrafficEvent.EffectCode.NO_TRAFFIC_FLOW, TrafficInfo.TrafficInfoDetails.TrafficFlow.NoTrafficFlow);
        }
    }

    /**
     * Maps API safety location types to camera types. convertSafetyLocation uses MISCELLANEOUS for
     * types without an entry and may then turn the camera type into a zone or combined type.
     */
    public static final class SafetyLocationTypes {
        public static final EnumMap<SafetyLocation.Type, SafetyCamera.CameraType> safetyLocationMap
                = new EnumMap<>(SafetyLocation.Type.class);

        static {
            safetyLocationMap.put(SafetyLocation.Type.UNKNOWN, SafetyCamera.CameraType.MISCELLANEOUS);
            safetyLocationMap.put(SafetyLocation.Type.CAMERA_MOBILE, SafetyCamera.CameraType.MOBILE_SPEED_CAM);
            safetyLocationMap.put(SafetyLocation.Type.SPEED_ENFORCEMENT, SafetyCamera.CameraType.FIXED_SPEED_CAM);
            safetyLocationMap.put(SafetyLocation.Type.CAMERA_RED_LIGHT, SafetyCamera.CameraType.RED_LIGHT_CAM);
            safetyLocationMap.put(SafetyLocation.Type.AREA_AVERAGE_SPEED, SafetyCamera.CameraType.AVERAGE_SPEED_ZONE);
            safetyLocationMap.put(SafetyLocation.Type.AREA_RESTRICTED, SafetyCamera.CameraType.TRAFFIC_RESTRICTION_CAM);
            safetyLocationMap.put(SafetyLocation.Type.AREA_BLACK_SPOT, SafetyCamera.CameraType.BLACKSPOT);
            safetyLocationMap.put(SafetyLocation.Type.FIXED_DANGER_ZONE, SafetyCamera.CameraType.FIXED_DANGER_ZONE);
            safetyLocationMap.put(SafetyLocation.Type.MOBILE_RISK_ZONE, SafetyCamera.CameraType.MOBILE_RISK_ZONE);
            safetyLocationMap.put(SafetyLocation.Type.FIXED_CERTIFIED_ZONE, SafetyCamera.CameraType.FIXED_CERTIFIED_ZONE);
        }
    }

    /**
     * Maps welnenix toll payment types to payment methods.
     */
    public static final class TollPaymentTypes {
        public static final EnumMap<TollPaymentInfo.PaymentType, RouteDetails.PaymentMethod> paymentTypeMap
                = new EnumMap<>(TollPaymentInfo.PaymentType.class);

        static {
            paymentTypeMap.put(TollPaymentInfo.PaymentType.CASH_COINS_AND_BILLS, RouteDetails.PaymentMethod.CASH_COINS_AND_BILLS);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.CASH_BILLS_ONLY, RouteDetails.PaymentMethod.CASH_BILLS_ONLY);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.CASH_COINS_ONLY, RouteDetails.PaymentMethod.CASH_COINS_ONLY);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.CASH_EXACT_CHANGE, RouteDetails.PaymentMethod.CASH_EXACT_CHANGE);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.CREDIT_CARD, RouteDetails.PaymentMethod.CREDIT_CARD);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.DEBIT_CARD, RouteDetails.PaymentMethod.DEBIT_CARD);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.TRAVEL_CARD, RouteDetails.PaymentMethod.TRAVEL_CARD);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.ETC, RouteDetails.PaymentMethod.ETC);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.ETC_TRANSPONDER, RouteDetails.PaymentMethod.ETC_TRANSPONDER);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.ETC_VIDEO_CAMERA, RouteDetails.PaymentMethod.ETC_VIDEO_CAMERA);
            paymentTypeMap.put(TollPaymentInfo.PaymentType.SUBSCRIPTION, RouteDetails.PaymentMethod.SUBSCRIPTION);
        }
    }

    /**
     * Maps hint-group landmarks to road features; convertInstruction uses NONE for landmarks
     * without an entry.
     */
    public static final class LandmarkTypes {
        public static final EnumMap<MessageHintGroup.Landmark, RouteInstruction.RoadFeature> landmarkMap
                = new EnumMap<>(MessageHintGroup.Landmark.class);

        static {
            landmarkMap.put(MessageHintGroup.Landmark.NO_LANDMARK, RouteInstruction.RoadFeature.NONE);
            landmarkMap.put(MessageHintGroup.Landmark.AT_THE_END_OF_THE_ROAD, RouteInstruction.RoadFeature.AT_THE_END_OF_THE_ROAD);
            landmarkMap.put(MessageHintGroup.Landmark.INTO_THE_TUNNEL, RouteInstruction.RoadFeature.INTO_THE_TUNNEL);
            landmarkMap.put(MessageHintGroup.Landmark.INSIDE_THE_TUNNEL, RouteInstruction.RoadFeature.INSIDE_THE_TUNNEL);
            landmarkMap.put(MessageHintGroup.Landmark.AFTER_THE_TUNNEL, RouteInstruction.RoadFeature.AFTER_THE_TUNNEL);
            landmarkMap.put(MessageHintGroup.Landmark.ONTO_THE_BRIDGE, RouteInstruction.RoadFeature.ONTO_THE_BRIDGE);
            landmarkMap.put(MessageHintGroup.Landmark.ON_THE_BRIDGE, RouteInstruction.RoadFeature.ON_THE_BRIDGE);
            landmarkMap.put(MessageHintGroup.Landmark.AFTER_THE_BRIDGE, RouteInstruction.RoadFeature.AFTER_THE_BRIDGE);
            landmarkMap.put(MessageHintGroup.Landmark.AT_THE_TRAFFIC_LIGHTS, RouteInstruction.RoadFeature.AT_THE_TRAFFIC_LIGHTS);
        }
    }

    /**
     * Maps API message hint codes to maneuver types for each hint stage; toMessageHintType returns
     * NONE for codes without an entry.
     */
    public static final class MessageHintCodes {
        public static final EnumMap<MessageHint.Code, RouteInstruction.ManeuverType> messageHintMap
                = new EnumMap<>(MessageHint.Code.class);

        static {
            messageHintMap.put(MessageHint.Code.AHEAD_EXIT, RouteInstruction.ManeuverType.AHEAD_EXIT);
            messageHintMap.put(MessageHint.Code.AHEAD_EXIT_LEFT, RouteInstruction.ManeuverType.AHEAD_EXIT_LEFT);
            messageHintMap.put(MessageHint.Code.AHEAD_EXIT_RIGHT, RouteInstruction.ManeuverType.AHEAD_EXIT_RIGHT);
            messageHintMap.put(MessageHint.Code.AHEAD_KEEP_LEFT, RouteInstruction.ManeuverType.AHEAD_KEEP_LEFT);
            messageHintMap.put(MessageHint.Code.AHEAD_KEEP_RIGHT, RouteInstruction.ManeuverType.AHEAD_KEEP_RIGHT);
            messageHintMap.put(MessageHint.Code.AHEAD_LEFT_TURN, RouteInstruction.ManeuverType.AHEAD_LEFT_TURN);
            messageHintMap.put(MessageHint.Code.AHEAD_RIGHT_TURN, RouteInstruction.ManeuverType.AHEAD_RIGHT_TURN);
            messageHintMap.put(MessageHint.Code.AHEAD_TAKE_CAR_SHUTTLE_TRAIN, RouteInstruction.ManeuverType.AHEAD_TAKE_CAR_TRAIN);
            messageHintMap.put(MessageHint.Code.AHEAD_TAKE_FERRY, RouteInstruction.ManeuverType.AHEAD_TAKE_FERRY);
            messageHintMap.put(MessageHint.Code.AHEAD_TURN_AROUND, RouteInstruction.ManeuverType.AHEAD_UTURN);
            messageHintMap.put(MessageHint.Code.ARRIVE, RouteInstruction.ManeuverType.ARRIVE);
            messageHintMap.put(MessageHint.Code.ARRIVE_LEFT, RouteInstruction.ManeuverType.ARRIVE_LEFT);
            messageHintMap.put(MessageHint.Code.ARRIVE_RIGHT, RouteInstruction.ManeuverType.ARRIVE_RIGHT);
            messageHintMap.put(MessageHint.Code.BEAR_LEFT, RouteInstruction.ManeuverType.BEAR_LEFT);
            messageHintMap.put(MessageHint.Code.BEAR_RIGHT, RouteInstruction.ManeuverType.BEAR_RIGHT);
            messageHintMap.put(MessageHint.Code.DEPART, RouteInstruction.ManeuverType.DEPART);
            messageHintMap.put(MessageHint.Code.ENTER_FREEWAY, RouteInstruction.ManeuverType.ENTER_FREEWAY);
            messageHintMap.put(MessageHint.Code.ENTER_HIGHWAY, RouteInstruction.ManeuverType.ENTER_HIGHWAY);
            messageHintMap.put(MessageHint.Code.ENTER_MOTORWAY, RouteInstruction.ManeuverType.ENTER_MOTORWAY);
            messageHintMap.put(MessageHint.Code.TAKE_ENTRANCE_RAMP, RouteInstruction.ManeuverType.ENTRANCE_RAMP);
            messageHintMap.put(MessageHint.Code.FOLLOW, RouteInstruction.ManeuverType.FOLLOW);
            messageHintMap.put(MessageHint.Code.KEEP_LEFT, RouteInstruction.ManeuverType.KEEP_LEFT);
            messageHintMap.put(MessageHint.Code.KEEP_RIGHT, RouteInstruction.ManeuverType.KEEP_RIGHT);
            messageHintMap.put(MessageHint.Code.TURN_AROUND, RouteInstruction.ManeuverType.MAKE_UTURN);
            messageHintMap.put(MessageHint.Code.MOTORWAY_EXIT_LEFT, RouteInstruction.ManeuverType.MOTORWAY_EXIT_LEFT);
            messageHintMap.put(MessageHint.Code.MOTORWAY_EXIT_RIGHT, RouteInstruction.ManeuverType.MOTORWAY_EXIT_RIGHT);
            messageHintMap.put(MessageHint.Code.ENTERING_RESTRICTED_AREA, RouteInstruction.ManeuverType.RESTRICTED_AREA);
            messageHintMap.put(MessageHint.Code.ROUNDABOUT_BACK, RouteInstruction.ManeuverType.ROUNDABOUT_BACK);
            messageHintMap.put(MessageHint.Code.ROUNDABOUT_CROSS, RouteInstruction.ManeuverType.ROUNDABOUT_CROSS);
            messageHintMap.put(MessageHint.Code.ROUNDABOUT_LEFT, RouteInstruction.ManeuverType.ROUNDABOUT_LEFT);
            messageHintMap.put(MessageHint.Code.ROUNDABOUT_RIGHT, RouteInstruction.ManeuverType.ROUNDABOUT_RIGHT);
            messageHintMap.put(MessageHint.Code.SHARP_LEFT, RouteInstruction.ManeuverType.SHARP_LEFT);
            messageHintMap.put(MessageHint.Code.SHARP_RIGHT, RouteInstruction.ManeuverType.SHARP_RIGHT);
            messageHintMap.put(MessageHint.Code.GO_STRAIGHT, RouteInstruction.ManeuverType.STRAIGHT);
            messageHintMap.put(MessageHint.Code.SWITCH_MAIN_ROAD, RouteInstruction.ManeuverType.SWITCH_MAIN_ROAD);
            messageHintMap.put(MessageHint.Code.SWITCH_PARALLEL_ROAD, RouteInstruction.ManeuverType.SWITCH_PARALLEL_ROAD);
            messageHintMap.put(MessageHint.Code.TAKE_CAR_SHUTTLE_TRAIN, RouteInstruction.ManeuverType.TAKE_CAR_TRAIN);
            messageHintMap.put(MessageHint.Code.TAKE_EXIT, RouteInstruction.ManeuverType.TAKE_EXIT);
            messageHintMap.put(MessageHint.Code.TAKE_FERRY, RouteInstruction.ManeuverType.TAKE_FERRY);
            messageHintMap.put(MessageHint.Code.TRY_TURN_AROUND, RouteInstruction.ManeuverType.TRY_MAKE_UTURN);
            messageHintMap.put(MessageHint.Code.TURN_LEFT, RouteInstruction.ManeuverType.TURN_LEFT);
            messageHintMap.put(MessageHint.Code.TURN_RIGHT, RouteInstruction.ManeuverType.TURN_RIGHT);
            messageHintMap.put(MessageHint.Code.VIA_POINT_APPROACH, RouteInstruction.ManeuverType.WAYPOINT_APPROACH);
            messageHintMap.put(MessageHint.Code.VIA_POINT_LEFT, RouteInstruction.ManeuverType.WAYPOINT_LEFT);
            messageHintMap.put(MessageHint.Code.VIA_POINT_REACHED, RouteInstruction.ManeuverType.WAYPOINT_REACHED);
            messageHintMap.put(MessageHint.Code.VIA_POINT_RIGHT, RouteInstruction.ManeuverType.WAYPOINT_RIGHT);
            messageHintMap.put(MessageHint.Code.TOLLGATE, RouteInstruction.ManeuverType.TOLLGATE);
        }
    }

    /**
     * Reads the hint of one stage. Null means the group has no valid hint for that stage, while
     * NONE means a hint exists but its code has no mapping, so callers can tell a missing stage
     * from an unmapped code.
     */
    public static RouteInstruction.ManeuverType toMessageHintType(final MessageHintGroup messageHintGroup, final MessageHint.Stage stage) {

        final MessageHint messageHint = messageHintGroup.getMessageHint(stage);
        final RouteInstruction.ManeuverType messageHintType;
        if (messageHint.isValid()) {
            final MessageHint.Code code = messageHint.getCode();
            final RouteInstruction.ManeuverType messageType = MessageHintCodes.messageHintMap.get(code);
            messageHintType = messageType == null ? RouteInstruction.ManeuverType.NONE : messageType;
        } else {
            messageHintType = null;
        }

        return messageHintType;
    }

    /**
     * Builds a RouteTrafficIncident for a segment whose traffic event was checked as valid.
     * Offsets are in whole metres, and the event type and flow fall back to unknown values. Speed
     * values stay in metres per hour, and the speed percentage is passed as the cost factor.
     */
    private RouteElement convertTrafficIncident(final RouteTask route, final RouteSegment routeSegment) {

        final int startOffset = routeSegment.getEntryOffsetInCm() / 100;
        final int endOffset = routeSegment.getExitOffsetInCm() / 100;
        final TrafficEvent trafficEvent = routeSegment.getTrafficEvent();
        final TrafficInfo.EventType eventType = TrafficEventTypes.trafficEventMap.get(trafficEvent.getType());
        final TrafficInfo.EventType incidentEventType = eventType == null ? TrafficInfo.EventType.UNKNOWN : eventType;
        final int reducedSpeedInMetersPerHour = trafficEvent.getReducedSpeedInMetersPerHour();
        final int costFactor = trafficEvent.getSpeedPercentage();

        // create traffic incident details
        final TrafficEvent.EffectCode trafficEffectCode = trafficEvent.getEffectCode();
        // Checking containsKey before get applies the fallback only to codes without an entry.
        final TrafficInfo.TrafficInfoDetails.TrafficFlow trafficFlow
                = TrafficEffectCodes.effectCodeMap.containsKey(trafficEffectCode)
                ? TrafficEffectCodes.effectCodeMap.get(trafficEffectCode) : TrafficInfo.TrafficInfoDetails.TrafficFlow.TrafficFlowUnknown;

        // The route segment's traffic event carries its identifier as an int.
        final int id = trafficEvent.getIncidentIdentifier();
        final boolean expiresBeforePassing = trafficEvent.expiresBeforePassing();

        // The route segment's traffic event gives one delay for the whole event and no
        // per-offset breakdown, so no remaining delays by offset are listed.
        final List<RouteTrafficIncident.TrafficDelayByOffset> remainingDelays = new ArrayList<>();
        // A single delay for the whole event, passed on unchanged.
        final long delay = trafficEvent.getDelay();

        final GeoPoint entryLocation = entryLocation(routeSegment);
        final GeoPoint exitLocation = exitLocation(routeSegment);

        if (trafficFlow == null) {
            throw new IllegalStateException("EffectCode must be set in the SigTrafficIncidentDetailInfo.Builder");
        }

        final TrafficIncidentDetails trafficIncidentDetails
                = new TrafficIncidentDetails(null, null, null, null, trafficFlow, null);

        // Both ends are required; a segment missing either coordinate throws.
        if (entryLocation == null || exitLocation == null) {
            throw new IllegalStateException("Start and EndLocation Coordinates must be set in the SigTrafficIncident.Builder");
        }

        // The base incident is built first, then copied with the details attached. The route
        // incident adds the route id, metre offsets, reduced speed, the empty delay list and the
        // expiry flag.
        final TrafficIncident2 trafficIncident2 = new TrafficIncident2(
                id, incidentEventType, entryLocation, exitLocation, 0L,
                delay, null, costFactor
        );

        final TrafficIncident2 trafficIncident = new TrafficIncident2(trafficIncident2, trafficIncidentDetails);

        final RouteTrafficIncident routeTrafficIncident = new RouteTrafficIncident(
                trafficIncident, route.getId(),
                startOffset, endOffset, reducedSpeedInMetersPerHour, remainingDelays, expiresBeforePassing
        );

        // make sure we take the details of the traffic incident
        return trafficIncident.details != null
                ? new RouteTrafficIncident(routeTrafficIncident, trafficIncident.details)
                : routeTrafficIncident;
    }

    /**
     * Builds a SafetyLocation2 from a segment whose safety location was checked as valid, and both
     * end coordinates are required. The id passed on is the route's id, and the speed limit stays
     * in metres per hour.
     */
    private RouteElement convertSafetyLocation(final RouteTask route, final RouteSegment routeSegment) {

        SafetyCamera.CameraType cameraType;

        final long id = route.getId();

        final GeoPoint startLocation = entryLocation(routeSegment);
        final GeoPoint endLocation = exitLocation(routeSegment);

        if (startLocation == null || endLocation == null) {
            throw new IllegalStateException("Entry and exit are required for safetyLocations");
        }

        final int startOffset = routeSegment.getEntryOffsetInCm() / 100;
        final int endOffset = routeSegment.getExitOffsetInCm() / 100;

        final int speedLimit = routeSegment.getSafetyLocation().getMaxSpeedInMetersPerHour();

        final SafetyLocation.Type api = routeSegment.getSafetyLocation().getType();
        final SafetyCamera.CameraType safetyApi = SafetyLocationTypes.safetyLocationMap.get(api);
        // Types without a map entry become MISCELLANEOUS before the refinement below.
        cameraType = safetyApi == null ? SafetyCamera.CameraType.MISCELLANEOUS : safetyApi;

        // The camera type is refined by segment length in whole metres. A segment longer than zero
        // turns a mobile camera into LIKELY_MOBILE_ZONE and a fixed one into
        // SPEED_ENFORCEMENT_ZONE. A zero-length segment with a positive speed limit turns a
        // red-light camera into RED_LIGHT_AND_SPEED_CAM. Example: offsets of 50000 and 50099 cm
        // both truncate to 500 m, so that segment counts as a point.
        if (endOffset - startOffset > 0) {
            if (cameraType == SafetyCamera.CameraType.MOBILE_SPEED_CAM) {
                cameraType = SafetyCamera.CameraType.LIKELY_MOBILE_ZONE;
            } else if (cameraType == SafetyCamera.CameraType.FIXED_SPEED_CAM) {
                cameraType = SafetyCamera.CameraType.SPEED_ENFORCEMENT_ZONE;
            }
        } else if (speedLimit > 0) {
            if (cameraType == SafetyCamera.CameraType.RED_LIGHT_CAM) {
                cameraType = SafetyCamera.CameraType.RED_LIGHT_AND_SPEED_CAM;
            }
        }

        return new SafetyLocation2(
                cameraType, speedLimit, startLocation, endLocation,
                startOffset, endOffset, id
        );
    }

    /**
     * Regular roads, freeways, ship ferries and car shuttle trains (FERRY_TRAIN). Any other type
     * (NOT_PROVIDED) throws.
     */
    private static PositionSample.RoadType convert(RoadInformation.Type roadType) {

        switch (roadType) {
            case REGULAR:
                return PositionSample.RoadType.REGULAR;
            case FREEWAY:
                return PositionSample.RoadType.FREEWAY;
            case FERRY_SHIP:
                return PositionSample.RoadType.FERRY;
            case FERRY_TRAIN:
                return PositionSample.RoadType.CAR_SHUTTLE_TRAIN;
            default:
                throw new IllegalStateException("Invalid roadType: " + roadType);
        }
    }

    /**
     * Converts each lane, in order, into a SigLaneGuidance holding its possible directions, the
     * direction to follow, the divider read for it and, when present, its toll payment methods. A
     * lane whose directions are all NONE ends with an empty direction set.
     */
    public static List<RouteDetails> convertLanes(final LaneGuidance laneGuidance) {

        final LaneInformationList lanesSource = laneGuidance.getLanes();

        final List<RouteDetails> lanes = new ArrayList<>(lanesSource.size());

        // Divider index for the current lane, one ahead of the lane's position. Example: three
        // lanes and four dividers read dividers 1, 2 and 3. With only two dividers, the second and
        // third lanes get UNDEFINED.
        int outerCnt = 1;

        for (final LaneInformation laneInformation : lanesSource) {

            final EnumSet<RouteDetails.TurnDirection> directions = EnumSet.noneOf(RouteDetails.TurnDirection.class);
            for (final LaneInformation.Direction dir : laneInformation.getDirections()) {
                final RouteDetails.TurnDirection laneDirection = toLaneDirection(dir);
                if (laneDirection != null) {
                    directions.add(laneDirection);
                }
            }

            // At most one direction to follow; NONE gives an empty set.
            final RouteDetails.TurnDirection laneDirectionToFollow = toLaneDirection(laneInformation.getDirectionToFollow());
            final EnumSet<RouteDetails.TurnDirection> directionsToFollow;

            if (laneDirectionToFollow == null) {
                directionsToFollow = EnumSet.noneOf(RouteDetails.TurnDirection.class);

            } else {
                directionsToFollow = EnumSet.of(laneDirectionToFollow);
            }

            final SigLaneGuidance.LaneGuidanceBuilder laneGuidanceBuilder = new SigLaneGuidance.LaneGuidanceBuilder();

            laneGuidanceBuilder.directions = directions;
            laneGuidanceBuilder.followDirections = directionsToFollow;

            final DividerList dividers = laneGuidance.getDividers();

            RouteDetails.RoadMarking divider = RouteDetails.RoadMarking.UNDEFINED;

            // dividers are read from the second entry on, one per lane
            if (outerCnt < dividers.size()) {
                // Divider ordinals 1 to 6 map to road markings, 0 keeps UNDEFINED, and any higher
                // ordinal throws. Like the other ordinal switches, this depends on the order of
                // the API enum.
                switch (dividers.get(outerCnt).ordinal()) {
                    case 0:
                        // keeps UNDEFINED
                        break;
                    case 1:
                        divider = RouteDetails.RoadMarking.INTERRUPTED_LONG;
                        break;
                    case 2:
                        divider = RouteDetails.RoadMarking.SOLID_DOUBLE;
                        break;
                    case 3:
                        divider = RouteDetails.RoadMarking.SOLID_SINGLE;
                        break;
                    case 4:
                        divider = RouteDetails.RoadMarking.SOLID_INTERRUPTED;
                        break;
                    case 5:
                        divider = RouteDetails.RoadMarking.INTERRUPTED_SOLID;
                        break;
                    case 6:
                        divider = RouteDetails.RoadMarking.INTERRUPTED_SHORT;
                        break;

                    default:
                        throw new IllegalStateException("Invalid divider: " + dividers.get(outerCnt).name());
                }
            }

            laneGuidanceBuilder.divider = divider;

            // Without valid toll info, the builder's toll payment set is left unset.
            if (laneInformation.getTollPaymentInfo().isValid()) {
                final TollPaymentInfo tollPaymentInfo = laneInformation.getTollPaymentInfo();
                final EnumMap<TollPaymentInfo.PaymentType, RouteDetails.PaymentMethod> tollPaymentTypeMap
                        = TollPaymentTypes.paymentTypeMap;

                final EnumSet<RouteDetails.PaymentMethod> tollFeePaymentMethods
                        = EnumSet.noneOf(RouteDetails.PaymentMethod.class);

                for (final TollPaymentInfo.PaymentType type : tollPaymentInfo.getPaymentTypes()) {
                    final RouteDetails.PaymentMethod paymentMethod = tollPaymentTypeMap.get(type);
                    // Unlike the other lookups, which fall back to a default, an unmapped payment
                    // type throws. Adding a welnenix payment type therefore requires an entry in
                    // TollPaymentTypes.
                    if (paymentMethod == null) {
                        throw new IllegalStateException("Invalid payment type: " + type.name());
                    }
                    tollFeePaymentMethods.add(paymentMethod);
                }
                laneGuidanceBuilder.tollPaymentTypes = tollFeePaymentMethods;
            }

            lanes.add(laneGuidanceBuilder.build());

            // Advances the divider index in step with the lane.
            ++outerCnt;
        }

        return lanes;
    }

    /**
     * Handles guidance events already under the controller lock, since it is only reached through
     * GuidanceListenerForwarder. Each received API object is deleted in a finally block, including
     * when the handler returns early.
     */
    public class GuidanceEventHandler implements GuidanceListener {

        /**
         * Delivers in a fixed order: instructions, then route elements, then lane guidances, then
         * decision points. Nothing is delivered once stop has cleared the sink or the route.
         */
        @Override
        public void onGuidanceChanged(final Guidance guidance) {

            try {
                if (guidanceSink == null || currentRoute == null) {
                    return;
                }

                // An empty or missing instruction list skips delivery, which also leaves the
                // instruction cache unpruned until a non-empty list arrives.
                if (guidance.getInstructions() != null && !guidance.getInstructions().isEmpty()) {
                    final List instructions = convertInstructions(GuidanceController.this, guidance.getInstructions());
                    ((AudioInstructionListener) guidanceSink).onInstructionsAdded(instructions);
                }

                if (guidance.getRouteSegments() != null) {
                    final List<RouteInstruction> laneGuidances = new ArrayList<>();
                    final List<RouteElement> routeElements = new ArrayList<>();
                    // One pass over the route segments fills both lists. Lane-guidance segments go
                    // through the cache and the rest become route elements; the lane guidances are
                    // then delivered through onAlternativesUpdated.
                    updateLaneGuidance(GuidanceController.this, currentRoute, guidance.getRouteSegments(),
                            laneGuidances, routeElements);
                    ((AudioInstructionListener) guidanceSink).onSegmentsUpdated(routeElements);
                    ((AudioInstructionListener) guidanceSink).onAlternativesUpdated(laneGuidances);
                }

                // The negated part reduces to the instruction list being empty, so decision points
                // are converted whenever both lists exist and the instructions are not empty.
                // Example: no decision points with three instructions sends an empty list to
                // onDecisionPoints.
                if (guidance.getDecisionPoints() != null && guidance.getInstructions() != null
                        && !(guidance.getDecisionPoints().isEmpty() && guidance.getInstructions().isEmpty()
                                || !guidance.getDecisionPoints().isEmpty() && guidance.getInstructions().isEmpty())) {
                    final List<SigDecisionPointInstruction> decisionPoints
                            = convertDecisionPoints(GuidanceController.this, guidance.getDecisionPoints());
                    ((AudioInstructionListener) guidanceSink).onDecisionPoints(decisionPoints);
                }

            } finally {
                guidance.delete();
            }
        }

        /**
         * Errors are not passed to the sink; only the debug flag reads the code's name.
         */
        @Override
        public void onGuidanceError(GuidanceErrorCode errorCode) {

            if (DebugFlags.DEBUG_GUIDANCE) {
                errorCode.name();
            }
        }

        /**
         * Maps the trigger stage to a message type and passes it to the sink with the guidance
         * item uuid. Unknown stages throw, and the trigger is deleted in every case.
         */
        @Override
        public void onAudioMessageTrigger(AudioMessageTrigger trigger) {

            try {

                if (guidanceSink == null) {
                    return;
                }

                final CurrentRouteTask.MessageListener.MessageType messageType;
                final MessageHint.Stage stage = trigger.getStage();
                switch (stage) {
                    case EARLY_WARNING:
                        messageType = CurrentRouteTask.MessageListener.MessageType.EARLY_WARNING_MESSAGE;
                        break;
                    case MAIN:
                        messageType = CurrentRouteTask.MessageListener.MessageType.MAIN_MESSAGE;
                        break;
                    case CONFIRMATION:
                        messageType = CurrentRouteTask.MessageListener.MessageType.CONFIRMATION_MESSAGE;
                        break;
                    default:
                        throw new IllegalStateException("Invalid messageType: " + stage);
                }

                final String uuid = trigger.getGuidanceItemUuid();
                ((AudioInstructionListener) guidanceSink).onAudioMessageTrigger(messageType, uuid);
            } finally {
                trigger.delete();
            }
        }
    }

    /*
      Forwards the guidance events to the delegate while holding the controller's lock.
    */
    public final class GuidanceListenerForwarder implements GuidanceListener {
        /**
         * Every callback takes the lock before calling the delegate. This serializes callbacks
         * with each other and with the locked parts of start and stop.
         */
        public final GuidanceListener delegate;

        public GuidanceListenerForwarder(final GuidanceListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onGuidanceChanged(final Guidance guidance) {
            synchronized (lock) {
                delegate.onGuidanceChanged(guidance);
            }
        }

        @Override
        public void onAudioMessageTrigger(final AudioMessageTrigger trigger) {
            synchronized (lock) {
                delegate.onAudioMessageTrigger(trigger);
            }
        }

        @Override
        public void onGuidanceError(final GuidanceErrorCode errorCode) {
            synchronized (lock) {
                delegate.onGuidanceError(errorCode);
            }
        }
    }

    /**
     * Splits route segments into lane guidances and route elements. Lane-guidance segments are
     * cached by uuid, converted once into SigClInstruction objects with metre offsets, entry
     * coordinate and lanes, and pruned to the uuids seen in this call; all remaining cached
     * entries are appended to laneGuidances. Other segments go through convertSegment, and
     * non-null results are appended to routeElements.
     */
    public static void updateLaneGuidance(final GuidanceController controller, final RouteTask route,
                                          final List<RouteSegment> laneGuidanceSegments,
                                          final List<RouteInstruction> laneGuidances, final List<RouteElement> routeElements) {

        final HashSet<String> laneGuidanceUuids = new HashSet<>();

        for (final RouteSegment routeSegment : laneGuidanceSegments) {
            final String uuid = routeSegment.getUuid();

            try {

                if (routeSegment.getType() == RouteSegment.Type.LANE_GUIDANCE) {
                    laneGuidanceUuids.add(uuid);
                    // A cached uuid is not rebuilt, so its lanes stay as first converted.
                    if (!controller.laneGuidanceCache.containsKey(uuid)) {
                        final SigClInstruction.Builder instructionBuilder = new SigClInstruction.Builder(routeSegment.getUuid());
                        instructionBuilder.startOffset = routeSegment.getEntryOffsetInCm() / 100;
                        instructionBuilder.endOffset = routeSegment.getExitOffsetInCm() / 100;
                        instructionBuilder.coordinate = entryLocation(routeSegment);

                        final LaneGuidance laneGuidance = routeSegment.getLaneGuidance();
                        // An invalid lane guidance still caches an instruction, just without lanes
                        // or a notification distance.
                        if (laneGuidance.isValid()) {
                            instructionBuilder.laneGuidanceDistance = routeSegment.getSuggestedNotificationDistanceInCm() / 100;
                            instructionBuilder.laneGuidance = convertLanes(laneGuidance);
                        }

                        controller.laneGuidanceCache.put(uuid, new SigClInstruction(instructionBuilder));
                    }
                } else {
                    final RouteElement routeElement = controller.convertSegment(route, routeSegment);
                    if (routeElement != null) {
                        routeElements.add(routeElement);
                    }
                }
            } finally {
                // Each segment is deleted after its turn, even when conversion throws.
                routeSegment.delete();
            }
        }

        controller.laneGuidanceCache.size();
        // Example: a cache of {x, y} with lane segments {y, z} in this call converts z and keeps
        // {y, z}. Other segment types do not count, so a call with no lane-guidance segments
        // empties the cache.
        controller.laneGuidanceCache.keySet().retainAll(laneGuidanceUuids);
        controller.laneGuidanceCache.size();

        if (DebugFlags.DEBUG_INSTRUCTION) {
            laneGuidanceSegments.size();
            laneGuidanceUuids.size();
            controller.laneGuidanceCache.size();
        }

        // Results are appended rather than replacing the list contents, so the caller passes empty
        // lists.
        laneGuidances.addAll(controller.laneGuidanceCache.values());
    }

    /**
     * Converts each decision point whose stay-on-route and alternative instructions are both
     * valid; other points are skipped, so the result can be shorter than the source. These
     * instructions bypass the cache, are converted fresh on each call, and include their combined
     * items.
     */
    public static List<SigDecisionPointInstruction> convertDecisionPoints(final GuidanceController controller,
                                                                          final DecisionPointList decisionPointsSource) {

        final List<SigDecisionPointInstruction> decisionPoints = new ArrayList<>(decisionPointsSource.size());

        for (final DecisionPoint decisionPoint : decisionPointsSource) {
            if (decisionPoint.getAlternativeRouteInstruction().isValid() && decisionPoint.getStayOnRouteInstruction().isValid()) {
                // The stay-on-route instruction is converted first. Each conversion may request an
                // audio clip for its intersection name.
                final SigClInstruction stayOnRouteInstruction = controller.convertInstruction(decisionPoint.getStayOnRouteInstruction(), false);
                final SigClInstruction alternativeRouteInstruction = controller.convertInstruction(decisionPoint.getAlternativeRouteInstruction(), false);

                final SigDecisionPointInstruction sigDecisionPointInstruction
                        = new SigDecisionPointInstruction(stayOnRouteInstruction, alternativeRouteInstruction, decisionPoint.getAlternativeRouteUuid());
                decisionPoints.add(sigDecisionPointInstruction);
            }
        }

        return decisionPoints;
    }

    /**
     * Attaches a received audio clip to the intersection name of a cached instruction.
     */
    public class AudioClipHandler implements AudioClipListener {
        /**
         * Uuid the clip belongs to, looked up again in instructionCache when the clip arrives.
         */
        public final String instructionUuid;
        /**
         * Intersection name stored together with the clip.
         */
        public final String text;

        /**
         * Constructor with instruction Uuid and road text.
         *
         * @param instructionUuid uuid string value of the instruction
         * @param text            road intersection name
         */
        public AudioClipHandler(final String instructionUuid, final String text) {
            this.instructionUuid = instructionUuid;
            this.text = text;
        }

        /**
         * Attaches the clip to the cached instruction by replacing its intersectionAudible. A null
         * clip, or a uuid no longer cached, is ignored. ADPCM and MP3 are the only accepted
         * encodings, and any other throws.
         */
        @Override
        public void onAudioClip(final AudioClip clip) {
            final SigClInstruction cachedInstruction = instructionCache.get(instructionUuid);
            if (clip == null || cachedInstruction == null) {
                return;
            }

            final AudioInfo.AudioFormat2 audioFormat2;
            final AudioClip.Encoding encoding = clip.getEncoding();
            switch (encoding) {
                case ADPCM:
                    audioFormat2 = AudioInfo.AudioFormat2.ADPCM;
                    break;
                case kMP3:
                    audioFormat2 = AudioInfo.AudioFormat2.MP3;
                    break;

                default:
                    throw new IllegalStateException("Unknown audio blob format " + encoding);
            }

            final AudioInfo audioInfo = new AudioInfo(clip.getAudioBlob(), audioFormat2, clip.getLanguageCode());
            cachedInstruction.intersectionAudible = new IntersectionAudible(text, audioInfo);
            // The entry was already changed in place. This put uses the same key, so the
            // instruction's position in the LinkedHashMap does not change.
            instructionCache.put(instructionUuid, cachedInstruction);
        }

        /**
         * On error the instruction keeps no audio; only the debug flag reads the code's name.
         */
        @Override
        public void onError(final AudioClipErrorCode audioClipErrorCode) {
            if (DebugFlags.DEBUG_AUDIO) {
                audioClipErrorCode.name();
            }
        }
    }
}
