/*
 * Turns a prompt resource id plus an InstructionData into spoken guidance text, built from string
 * resources: maneuver phrases, exit ordinals, road numbers, street names, signpost destinations,
 * distances and destination addresses. attachService must run first, because it supplies the
 * string provider, distance formatter, route loader and voice settings that the builders read.
 * getMessageText dispatches on the prompt id, and many maneuver prompts go through
 * joinWithSeparator, which can fall back to buildSegmentText. Both call small builders for exit
 * prefix, next road, road sign and towards text; each builder appends a separator to the shared
 * StringBuilder before returning text for its caller to append. shouldAnnounce decides whether a
 * name is spoken by charging a token-based cost against remainingBudget and refusing road names
 * repeated within thirty seconds, so the order in which messages are built changes what they
 * contain.
 */
package app.nav.audio.prompt;

import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigpromptkit.spokenguidance.SpokenGuidanceService;

import app.core.AddressFields;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionData.ManeuverType;
import app.nav.base.voice.NavigationInstruction.InstructionData.CombineMode;
import app.nav.base.voice.NavigationInstruction.InstructionData.InstructionText;
import app.nav.base.voice.NavigationInstruction.InstructionKind;
import app.guidance.instruction.WelneNixMapper;
import app.guidance.instruction.ArrivalDistanceCalculator;
import app.guidance.instruction.VoiceSettings;
import app.prompt.playback.SpokenInstructionMarker;
import app.core.Location2;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CountryCodes.CountryCode;
import app.util.DebugFlags;
import app.util.DistanceFormatter.DistanceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

public class GuidanceMessageBuilder {

    /**
     * Age limit in milliseconds for entries in recentMessages. shouldAnnounce drops an entry once
     * the elapsed-realtime clock is more than this past its timestamp, so a name recorded at 10000
     * ms is purged at 40001 ms and may be spoken again.
     */
    private static final long REPEATING_WINDOW = 30000;

    /**
     * Set by attachService. getMessageText and the builders dereference these, so they need
     * attachService to have run first.
     */
    public ResourceStringProvider stringProvider;
    public DistanceFormatter distanceFormatter;
    public VoiceSettings guidanceSettings;
    public CurrentRouteLoader addressLookup;
    /**
     * Set once any text is recorded with firstAnnounce true. After that, shouldAnnounce also
     * records and allows unseen road names passed with firstAnnounce false, which it refuses
     * before then.
     */
    public boolean announcedOnce;

    /**
     * Remaining cost allowance for names. -1 turns the budget check off; any value from 0 up is
     * reduced by the cost of each text shouldAnnounce allows, if that cost fits.
     */
    public int remainingBudget = -1;
    /**
     * Passed as shouldAnnounce's firstAnnounce argument by the exit, road, sign and towards
     * builders. When false, a new road name is accepted only after announcedOnce has been set.
     */
    public boolean allowRepeat = true;

    /** Contains all recently announced messages */
    public final HashMap<String, Long> recentMessages = new HashMap<>();

    /**
     * The marker must be a SpokenGuidanceService or the cast throws ClassCastException. The route
     * loader is built on the same service, and withDestinationAddress later casts its
     * guidanceService back to read the street-name policy.
     */
    public void attachService(final SpokenInstructionMarker service) {
        SpokenGuidanceService guidanceService = (SpokenGuidanceService) service;
        ResourceStringProvider provider;
        // promptPlayer is read while holding the service's monitor. It then serves as the single
        // string provider, both for resources and for the DistanceFormatter built below.
        synchronized (guidanceService) {
            provider = guidanceService.promptPlayer;
        }
        stringProvider = provider;
        distanceFormatter = new DistanceFormatter(provider);
        addressLookup = new CurrentRouteLoader(service);
        guidanceSettings = guidanceService.getState();
    }

    /**
     * Returns null when a restricted-area prompt is suppressed or has a kind other than main or
     * confirmation. An empty string means there is nothing to say, as for the empty-message id or
     * a follow prompt without road data.
     */
    public String getMessageText(int promptId, InstructionData instruction) {

        String message = null;
        // A combined turn is rewritten to the nth-turn form. Exactly the turn_right id becomes
        // take_nth_right; any other id accepted by WelneNixMapper becomes take_nth_left.
        if (WelneNixMapper.isCombinedTurnPrompt(promptId, instruction)) {
            promptId = promptId == R.string.navui_audio_msg_turn_right ?
                    R.string.navui_audio_msg_take_nth_right : R.string.navui_audio_msg_take_nth_left;
        }

        // For nth turns the priority selects the ordinal: 2 gives the third turning, 1 the second,
        // anything else the plain turn. These branches return at once, so no road, sign or
        // separator text is added.
        if (promptId == R.string.navui_audio_msg_take_nth_right) {
            switch (instruction.getPriority()) {
                case 2:
                    return stringProvider.getString(R.string.navui_audio_msg_take_third_right);
                case 1:
                    return stringProvider.getString(R.string.navui_audio_msg_take_second_right);
                default:
                    return stringProvider.getString(R.string.navui_audio_msg_turn_right);
            }
        } else if (promptId == R.string.navui_audio_msg_take_nth_left) {
            switch (instruction.getPriority()) {
                case 2:
                    return stringProvider.getString(R.string.navui_audio_msg_take_third_left);
                case 1:
                    return stringProvider.getString(R.string.navui_audio_msg_take_second_left);
                default:
                    return stringProvider.getString(R.string.navui_audio_msg_turn_left);
            }
        }

        // Roundabout prompts first get the exit ordinal from the segment count via
        // appendExitNumber, then any sign or road text from joinWithSeparator.
        if (promptId == R.string.navui_audio_msg_roundabout_cross) {
            message = joinWithSeparator(promptId, appendExitNumber(stringProvider.getString(R.string.navui_audio_msg_roundabout_cross), instruction.getSegmentCount()), instruction);
        } else if (promptId == R.string.navui_audio_msg_roundabout_left) {
            message = joinWithSeparator(promptId, appendExitNumber(stringProvider.getString(R.string.navui_audio_msg_roundabout_left), instruction.getSegmentCount()), instruction);
        } else if (promptId == R.string.navui_audio_msg_roundabout_right) {
            message = joinWithSeparator(promptId, appendExitNumber(stringProvider.getString(R.string.navui_audio_msg_roundabout_right), instruction.getSegmentCount()), instruction);
        } else if (promptId == R.string.navui_audio_msg_roundabout_back) {
            message = joinWithSeparator(promptId, appendExitNumber(stringProvider.getString(R.string.navui_audio_msg_roundabout_back), instruction.getSegmentCount()), instruction);
        } else if (promptId == R.string.navui_audio_msg_straight){
            // Ordinary maneuver prompts use their own resource string as the turn phrase and let
            // joinWithSeparator add any signpost or road text.
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_straight), instruction);
        } else if (promptId == R.string.navui_audio_msg_turn_left){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_turn_left), instruction);
        } else if (promptId == R.string.navui_audio_msg_turn_right){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_turn_right), instruction);
        } else if (promptId == R.string.navui_audio_msg_sharp_left){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_sharp_left), instruction);
        } else if (promptId == R.string.navui_audio_msg_sharp_right){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_sharp_right), instruction);
        } else if (promptId == R.string.navui_audio_msg_bear_left){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_bear_left), instruction);
        } else if (promptId == R.string.navui_audio_msg_bear_right){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_bear_right), instruction);
        } else if (promptId == R.string.navui_audio_msg_take_exit) {
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_take_exit), instruction);
        } else if (promptId == R.string.navui_audio_msg_motorway_exit_left){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_motorway_exit_left), instruction);
        } else if (promptId == R.string.navui_audio_msg_motorway_exit_right){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_motorway_exit_right), instruction);
        } else if (promptId == R.string.navui_audio_msg_ahead_keep_left){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_ahead_keep_left), instruction);
        } else if (promptId == R.string.navui_audio_msg_ahead_keep_right){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_ahead_keep_right), instruction);
        } else if (promptId == R.string.navui_audio_msg_ahead_left_turn){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_ahead_left_turn), instruction);
        } else if (promptId == R.string.navui_audio_msg_ahead_right_turn){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_ahead_right_turn), instruction);
        } else if (promptId == R.string.navui_audio_msg_ahead_exit){
            message = joinWithSeparator(promptId, stringProvider.getString(R.string.navui_audio_msg_ahead_exit), instruction);
        } else if (promptId == R.string.navui_audio_msg_follow) {
            // The follow prompt is spoken only with road data: an empty segment text leaves the
            // whole message empty.
            String followString = "";
            String signSign = buildSegmentText(instruction);

            if (!signSign.isEmpty()) {
                followString = stringProvider.getString(R.string.navui_audio_msg_follow) +
                        stringProvider.getString(R.string.navui_audio_msg_data_separator) + signSign;
                String forDistanceString = "";

                if (!followString.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    // The value from getVolume is formatted in the secondary length unit. Only a
                    // positive value adds the for-distance clause; zero or a negative value leaves
                    // just the follow phrase and road text.
                    final float arrivalDistance = instruction.getVolume();
                    if (arrivalDistance > 0) {
                        final DistanceFormatter.FormattedDistance arrivalDistanceFormatted =
                                distanceFormatter.format(arrivalDistance, instruction.getSecondaryLengthUnit());


                        String unit_abbreviation;
                        // The unit's ordinal picks the abbreviation: 0 metres, 1 kilometres, 2
                        // feet, 3 yards, 4 miles. Any other ordinal throws
                        // IllegalArgumentException, so a new unit constant needs a case here and
                        // in the after-distance branch.
                        switch (instruction.getSecondaryLengthUnit().ordinal()) {
                            case 0:
                                unit_abbreviation =
                                        stringProvider.getString(R.string.navui_audio_msg_abbrev_metres);
                                break;
                            case 1:
                                unit_abbreviation =
                                        stringProvider.getString(R.string.navui_audio_msg_abbrev_kilometres);
                                break;
                            case 2:
                                unit_abbreviation =
                                        stringProvider.getString(R.string.navui_audio_msg_abbrev_feet);
                                break;
                            case 3:
                                unit_abbreviation =
                                        stringProvider.getString(R.string.navui_audio_msg_abbrev_yards);
                                break;
                            case 4:
                                unit_abbreviation =
                                        stringProvider.getString(R.string.navui_audio_msg_abbrev_miles);
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown DistanceUnit: " + instruction.getSecondaryLengthUnit());
                        }

                        // The formatted number, the space resource and the abbreviation form the
                        // distance text. That text replaces the distance placeholder in the
                        // for-distance template, which is then joined to the follow phrase with
                        // the data separator.
                        final String distanceText = arrivalDistanceFormatted.text
                                + stringProvider.getString(R.string.navui_audio_msg_space) + unit_abbreviation;
                        forDistanceString = stringProvider.getString(R.string.navui_audio_msg_for_distance);
                        String distanceParamter = stringProvider.getString(R.string.navui_audio_msg_param_distance);

                        forDistanceString = forDistanceString.replace(distanceParamter, distanceText);
                        String separator = stringProvider.getString(R.string.navui_audio_msg_data_separator);
                        sb.append(separator).append(forDistanceString);
                    }
                    followString = followString + sb.toString();
                }
            }
            message = followString;
        } else if (promptId == R.string.navui_audio_msg_after_distance) {

            // The after-distance prompt formats getSpeed in the primary length unit, not the
            // secondary unit used by the follow clause.
            final DistanceFormatter.FormattedDistance afterDistanceFormatted =
                    distanceFormatter.format(instruction.getSpeed(), instruction.getLengthUnit());
            String message_parameter = "";
            switch (instruction.getLengthUnit().ordinal()) {
                case 0:
                    message_parameter =
                            stringProvider.getString(R.string.navui_audio_msg_after_metres);
                    break;
                case 1:
                    // For kilometres and miles, the formatter's usesSeparatorComma flag chooses
                    // between the two resource forms; the other units have a single form.
                    message_parameter =
                            afterDistanceFormatted.usesSeparatorComma ? stringProvider.getString(R.string.navui_audio_msg_after_kilometer) :
                                    stringProvider.getString(R.string.navui_audio_msg_after_kilometres);
                    break;
                case 2:
                    message_parameter =
                            stringProvider.getString(R.string.navui_audio_msg_after_feet);
                    break;
                case 3:
                    message_parameter =
                            stringProvider.getString(R.string.navui_audio_msg_after_yards);
                    break;
                case 4:
                    message_parameter =
                            afterDistanceFormatted.usesSeparatorComma ? stringProvider.getString(R.string.navui_audio_msg_after_mile) :
                                    stringProvider.getString(R.string.navui_audio_msg_after_miles);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown DistanceUnit: " + instruction.getLengthUnit());
            }
            final String parameter = stringProvider.getString(R.string.navui_audio_msg_param_distance);
            message = message_parameter.replace(parameter, afterDistanceFormatted.text);
            // A trailing data separator lets the maneuver text that follows be concatenated
            // directly after the distance phrase.
            message += stringProvider.getString(R.string.navui_audio_msg_data_separator);
        } else if (promptId == R.string.navui_audio_msg_combine_separator) {

            final String separator = stringProvider.getString(R.string.navui_audio_msg_data_separator);
            final String then = stringProvider.getString(R.string.navui_audio_msg_then);
            // The then word is wrapped in data separators on both sides and substituted for the
            // combine placeholder. This forms the joint between the two halves of a combined
            // message.
            final String thenSeparator = separator + then + separator;

            final String combineSeparator = stringProvider.getString(R.string.navui_audio_msg_combine_separator);
            message = combineSeparator.replace(stringProvider.getString(R.string.navui_audio_msg_param_combine_separator),
                    thenSeparator);
        } else if (promptId == R.string.navui_audio_msg_arrive ||
                promptId == R.string.navui_audio_msg_arrive_left ||
                promptId == R.string.navui_audio_msg_arrive_right) {

            // Arrival and waypoint prompts share withDestinationAddress, which may block for up to
            // two seconds while fetching the active route.
            message = withDestinationAddress(promptId, instruction);
        } else if ((promptId == R.string.navui_audio_msg_waypoint ||
                promptId == R.string.navui_audio_msg_waypoint_left ||
                promptId == R.string.navui_audio_msg_waypoint_right)) {

            message = withDestinationAddress(promptId, instruction);
        } else if (promptId == R.string.navui_audio_msg_will_enter_restricted_area ||
                promptId == R.string.navui_audio_msg_enter_restricted_area) {

            // A confirmation gives the entered-area text. A main message gives the will-enter
            // warning, checked by shouldAnnounce as a road name, so it becomes null when repeated
            // within the window or when the budget cannot pay for it.
            if (instruction.getInstructionKind() == InstructionKind.CONFIRMATION_MESSAGE) {
                message = stringProvider.getString(R.string.navui_audio_msg_enter_restricted_area);
            } else if (instruction.getInstructionKind() == InstructionKind.MAIN_MESSAGE) {
                message = stringProvider.getString(R.string.navui_audio_msg_will_enter_restricted_area);
                if (!shouldAnnounce(message, false, true, true)) {
                    message = null;
                }
            }
        } else if (promptId == R.string.navui_audio_msg_empty_message) {
            // The empty-message id yields an empty string rather than a resource lookup.
            message = "";
        } else {
            // Any other id is looked up directly, so an id without a branch here is spoken as its
            // plain resource text.
            message = stringProvider.getString(promptId);
        }

        return message;
    }

    /**
     * Adds a street name, with a numeric house number where possible, only for confirmation
     * messages whose text segment has SSML and passes the street-name setting. Otherwise it
     * returns the plain prompt string.
     */
    public final String withDestinationAddress(final int promptId, InstructionData instruction) {
        String signSignStreetName = "";
        final InstructionKind kind = instruction.getInstructionKind();
        if (kind != InstructionKind.CONFIRMATION_MESSAGE) {
            if (DebugFlags.verboseEnabled) {
                String logMessage = "Not a confirmation message, TTS should not contain address, returning empty string. Type: "
                        + kind;
            }
        } else {
            InstructionText addressSegment = instruction.getText();
            if (addressSegment != null && !TextUtils.isEmpty(addressSegment.getSsml())
                    && ((SpokenGuidanceService) addressLookup.guidanceService).getState()
                            .isStreetNameAllowed(addressSegment.getLongText())) {
                String streetName = addressSegment.getSsml();
                // The active route is loaded on a separate thread that opens routeReady. On
                // timeout, block returns false and the address is not used.
                ConditionVariable routeReady = new ConditionVariable();
                CurrentRouteLoader.RouteLoadTask listener = addressLookup.new RouteLoadTask(routeReady);
                new Thread(listener, "SG-ActiveRoute").start();
                // wait at most two seconds for the active route
                if (routeReady.block(2000L)) {
                    RouteTask route;
                    // routeInfo is read under the task's monitor. A null route or null route
                    // options leaves the address empty.
                    synchronized (listener) {
                        route = listener.routeInfo;
                    }
                    if (route != null) {
                        RouteRequest plan = route.getRouteOptions();
                        if (plan != null) {
                            Location2 place = null;
                            // Arrival prompts use the route's end location and waypoint prompts
                            // use the first waypoint. A null or empty waypoint list leaves place
                            // null, which clears the street name.
                            if (promptId == R.string.navui_audio_msg_arrive
                                    || promptId == R.string.navui_audio_msg_arrive_left
                                    || promptId == R.string.navui_audio_msg_arrive_right) {
                                place = plan.getEndLocation();
                            } else {
                                List<Location2> waypoints = plan.getWaypoints();
                                if (waypoints != null && !waypoints.isEmpty()) {
                                    place = waypoints.get(0);
                                }
                            }
                            if (place != null) {
                                AddressFields address = place.getAddressFields();
                                String houseNumber = address != null ? address.getHouseNumber() : null;
                                boolean numericHouseNumber = false;
                                // The house number counts as numeric only if it is non-empty, the
                                // address has a location and Integer.parseInt accepts it: 221
                                // qualifies, 12a does not. A non-empty house number that fails
                                // either test also drops the street name.
                                if (!TextUtils.isEmpty(houseNumber) && address.getLocation() != null) {
                                    numericHouseNumber = true;
                                    try {
                                        Integer.parseInt(houseNumber);
                                    } catch (NumberFormatException e) {
                                        numericHouseNumber = false;
                                    }
                                }
                                if (numericHouseNumber) {
                                    String spokenHouseNumber = NavUtils.sayAs("address", houseNumber);
                                    // usesHouseNumberFirst on the address location decides whether
                                    // the sayAs-wrapped number goes before or after the street,
                                    // joined by one space.
                                    if (NavUtils.usesHouseNumberFirst(address.getLocation())) {
                                        streetName = spokenHouseNumber + " " + streetName;
                                    } else {
                                        streetName = streetName + " " + spokenHouseNumber;
                                    }
                                } else if (!TextUtils.isEmpty(houseNumber)) {
                                    // a house number that cannot be spoken drops the address
                                    streetName = "";
                                }
                            } else {
                                streetName = "";
                            }
                            signSignStreetName = streetName;
                        }
                    }
                }
            }
        }

        // An empty name covers all the fallbacks above: wrong kind, no SSML, disallowed street,
        // timeout, missing route, plan or place, or an unspeakable house number.
        if (TextUtils.isEmpty(signSignStreetName)) {
            // This reads the resource directly instead of going through the provider.
            return stringProvider.context.getResources().getString(promptId);
        } else {
            String addressMessage = "";
            // Each arrive or waypoint id maps to its with-address template, whose label
            // placeholder is replaced by the street text. The analytics event is recorded only
            // when ActionStats logging is on.
            if (promptId == R.string.navui_audio_msg_arrive) {
                addressMessage = stringProvider.getString(R.string.navui_audio_msg_arrive_with_address);
            } else if (promptId == R.string.navui_audio_msg_arrive_left) {
                addressMessage = stringProvider.getString(R.string.navui_audio_msg_arrive_left_with_address);
            } else if (promptId == R.string.navui_audio_msg_arrive_right) {
                addressMessage = stringProvider.getString(R.string.navui_audio_msg_arrive_right_with_address);
            } else if (promptId == R.string.navui_audio_msg_waypoint) {
                addressMessage = stringProvider.getString(R.string.navui_audio_msg_waypoint_with_address);
            } else if (promptId == R.string.navui_audio_msg_waypoint_left) {
                addressMessage = stringProvider.getString(R.string.navui_audio_msg_waypoint_left_with_address);
            } else if (promptId == R.string.navui_audio_msg_waypoint_right) {
                addressMessage = stringProvider.getString(R.string.navui_audio_msg_waypoint_right_with_address);
            }

            final String parameter = stringProvider.getString(R.string.navui_audio_msg_param_label);

            final String message = addressMessage.replace(parameter, signSignStreetName);

            if (ActionStats.loggingEnabled) ActionStats
                    .recordEvent(AnalyticsEvent.TTS_DESTINATION_ADDRESS_ADDED);

            return message;
        }
    }

    /**
     * Assembles road data in a fixed order, joined by data separators: exit prefix, next road
     * number, the spoken street text or else the plain text segment, then the towards signpost.
     * Pieces pass through shouldAnnounce unless the maneuver is FOLLOW, so the result depends on
     * recent announcements and on the remaining budget.
     */
    public String buildSegmentText(InstructionData instruction) {
        StringBuilder sb = new StringBuilder();

        ManeuverType segmentToUse = getSegmentForType(instruction);
        // A FOLLOW maneuver from getSegmentForType makes the builders skip repetition and budget
        // checks. A null maneuver counts as not following.
        boolean forFollowingPrompt = segmentToUse == ManeuverType.FOLLOW ? true : false;

        // Exit prefixes are gated by the street-name settings rather than roadNumbersEnabled, even
        // though they may contain the road label.
        if (guidanceSettings.streetNamesEnabled || guidanceSettings.foreignStreetNamesEnabled) {
            String extraSignSegment = buildExitPrefix(instruction);
            sb.append(extraSignSegment);
        }
        boolean nextRoadAdded = false;

        // nextRoadAdded records that a road number was spoken. The sign builder uses it to drop
        // freeway street text and to let names through despite the budget.
        if (instruction.getLabel().isSpoken() && guidanceSettings.roadNumbersEnabled) {
            String signText = buildNextRoadText(instruction, forFollowingPrompt, sb);
            if (!signText.isEmpty()) {
                sb.append(signText);
                nextRoadAdded = true;
            }
        }

        boolean signTextAdded = false;
        // Spoken street text is skipped for long straight-on distances. The plain text segment is
        // tried only when the spoken text added nothing, so at most one of the two is spoken.
        if (instruction.getSpokenText().isSpoken()
            && (instruction.getDistanceType() != DistanceType.LONG_STRAIGHT_ON_DISTANCE)
            && guidanceSettings.isStreetNameAllowed(instruction.getSpokenText().getLongText())) {

            String signText = buildRoadSignText(instruction, instruction.getSpokenText(), nextRoadAdded, forFollowingPrompt, sb);
            signTextAdded = !signText.isEmpty();
            if (signTextAdded) {
                sb.append(signText);
            }
        }

        if (!signTextAdded && instruction.getText().isSpoken()
            && guidanceSettings.isStreetNameAllowed(instruction.getText().getLongText())){
            String signText = buildRoadSignText(instruction, instruction.getText(), nextRoadAdded, forFollowingPrompt, sb);
            if (!signText.isEmpty()) {
                sb.append(signText);
            }
        }

        // The towards clause goes last and is filtered by isSignPostAllowed rather than the
        // street-name check.
        if (instruction.getSsmlText().isSpoken()
                && guidanceSettings.isSignPostAllowed(instruction.getSsmlText().getLongText())) {
            String towardsText = buildTowardsText(instruction, forFollowingPrompt, sb);
            if (!towardsText.isEmpty()) {
                sb.append(towardsText);
            }
        }

        return sb.toString();
    }

    /**
     * Returns exit data only for TAKE_EXIT, AHEAD_EXIT and the two motorway exits; other maneuvers
     * get an empty string. The secondary text (the exit data) is preferred, with the road label as
     * the fallback, collected in a local builder.
     */
    public final String buildExitPrefix(InstructionData instruction) {
        StringBuilder extraText = new StringBuilder();
        ManeuverType segmentToUse = getSegmentForType(instruction);
        // only for exit prompts
        if (segmentToUse != null &&
                (segmentToUse == ManeuverType.TAKE_EXIT ||
                        segmentToUse == ManeuverType.AHEAD_EXIT ||
                        segmentToUse == ManeuverType.MOTORWAY_EXIT_LEFT ||
                        segmentToUse == ManeuverType.MOTORWAY_EXIT_RIGHT)) {
            // play exit number if included and repetition checks allow it
            if (instruction.getSecondaryText().isSpoken()){
                // Checked with roadName false, so this text is limited only by the budget and is
                // never stored in recentMessages. The short text is what gets costed, while the
                // SSML form is what is spoken.
                if (shouldAnnounce(instruction.getSecondaryText().getShortText(), false, allowRepeat,
                                                                             false)) {
                    extraText.append(instruction.getSecondaryText().getSsml());
                }
            } else if (instruction.getLabel().isSpoken()){
                // buildNextRoadText records the label as recently spoken. A next-road call for the
                // same label straight after, in buildSegmentText or joinWithSeparator, is then
                // refused, so the road is not named twice.
                String signText = buildNextRoadText(instruction, false, extraText);
                if (!(signText).isEmpty()) {
                    extraText.append(signText);
                }
            }
        }
        return extraText.toString();
    }

    /**
     * Returns a street segment's SSML or an empty string. On freeways the street is dropped once a
     * road number has been spoken; on other road types it is always considered.
     */
    public final String buildRoadSignText(InstructionData instruction, InstructionText segment,
                                            boolean nextRoadAdded, boolean forFollowingPrompt, StringBuilder sb) {
        String signPrompt = "";
        if ((!nextRoadAdded && instruction.getVoiceType() == InstructionData.VoiceType.FREEWAY) ||
                instruction.getVoiceType() != InstructionData.VoiceType.FREEWAY) {
            if (segment.isSpoken()) {
                String text = segment.getShortText();
                // For non-follow prompts, nextRoadAdded is passed as hasNameRepetition, letting
                // the name through even when its cost exceeds the remaining budget.
                if ((forFollowingPrompt == true)
                        || shouldAnnounce(text, nextRoadAdded, allowRepeat,
                                                                     true)) {
                    appendSeparator(sb);
                    signPrompt = segment.getSsml();
                }
            }
        }
        return signPrompt;
    }

    /**
     * Adds the data separator only between pieces, so a builder that starts empty gets no leading
     * separator.
     */
    public final void appendSeparator(StringBuilder sb) {
        if (sb.length() > 0){
            sb.append(stringProvider.getString(R.string.navui_audio_msg_data_separator));
        }
    }

    /**
     * Returns the next road's SSML, normally taken from the label. For follow prompts it also
     * appends the follow-road phrase and a space to sb ahead of the returned text.
     */
    public final String buildNextRoadText(InstructionData instruction, boolean forFollowingPrompt , StringBuilder sb) {
        String roadPrompt = "";

        // in Canada and the USA the address segment is used instead of the next road
        InstructionText segment;
        CountryCode country = instruction.getCountry();
        // In Canada and the USA, when the text segment is spoken it replaces the label. For a
        // follow prompt, a new VoiceTextData is used instead of the instruction's text.
        if (instruction.getText().isSpoken() && (CountryCode.COUNTRY_CAN == country || CountryCode.COUNTRY_USA == country)) {
            if (forFollowingPrompt) {
                segment = new VoiceTextData();
            } else {
                segment = instruction.getText();
            }
        } else {
            segment = instruction.getLabel();
        }

        // shouldAnnounce checks and records the short text, but the SSML form is what is returned.
        if ((forFollowingPrompt == true)
                || shouldAnnounce(segment.getShortText(), false, allowRepeat, true)) {

            appendSeparator(sb);

            if (forFollowingPrompt) {
                final String followRoadTxt = stringProvider.getString(R.string.navui_audio_msg_follow_road);
                if (!followRoadTxt.isEmpty()) {
                    sb.append(followRoadTxt).append(stringProvider.getString(R.string.navui_audio_msg_space));
                }
            }

            roadPrompt = segment.getSsml();
        }

        return roadPrompt;
    }

    /**
     * Substitutes the signpost SSML into the towards template's label placeholder. Unless
     * following, repetition and budget are checked on the short text.
     */
    public final String buildTowardsText(InstructionData instruction, boolean forFollowingPrompt, StringBuilder sb) {
        String signPostPrompt = "";

        InstructionText segment = instruction.getSsmlText();

        if ((forFollowingPrompt == true)
                || shouldAnnounce(segment.getShortText(), false, allowRepeat, true)) {

            appendSeparator(sb);

            final String towards = stringProvider.getString(R.string.navui_audio_msg_towards);
            signPostPrompt = towards.replace(stringProvider.getString(R.string.navui_audio_msg_param_label),segment.getSsml());

        }

        return signPostPrompt;
    }

    /**
     * Chooses the maneuver by instruction kind: secondary maneuver for early warnings, maneuver
     * type for main messages, getManeuver for confirmations. Other kinds yield null, which callers
     * treat as neither an exit nor a follow maneuver.
     */
    public static ManeuverType getSegmentForType(InstructionData instructionData) {
        if (instructionData.getInstructionKind() == InstructionKind.EARLY_WARNING) {
            return instructionData.getSecondaryManeuver();
        } else if (instructionData.getInstructionKind() == InstructionKind.MAIN_MESSAGE) {
            return instructionData.getManeuverType();
        } else if (instructionData.getInstructionKind() == InstructionKind.CONFIRMATION_MESSAGE) {
            return instructionData.getManeuver();
        }
        return null;
    }

    /**
     * Appends the spoken ordinal for exits 1 to 6 after a data separator. A count of 3 yields the
     * component, the separator and the third-exit text. Counts such as 0 or 7, or an empty ordinal
     * resource, leave the component unchanged.
     */
    public final String appendExitNumber(String eolComponent, int exitNumber) {
        String exitNumberPrompt = "";
        int resId = 0;
        switch (exitNumber) {
            case 1:
                resId = R.string.navui_audio_msg_take_first_exit;
                break;
            case 2:
                resId = R.string.navui_audio_msg_take_second_exit;
                break;
            case 3:
                resId = R.string.navui_audio_msg_take_third_exit;
                break;
            case 4:
                resId = R.string.navui_audio_msg_take_fourth_exit;
                break;
            case 5:
                resId = R.string.navui_audio_msg_take_fifth_exit;
                break;
            case 6:
                resId = R.string.navui_audio_msg_take_sixth_exit;
                break;
        }

        if (resId > 0) {
            exitNumberPrompt = stringProvider.getString(resId);
            if (!TextUtils.isEmpty(exitNumberPrompt)) {
                StringBuilder sb = new StringBuilder(eolComponent);
                sb.append(stringProvider.getString(R.string.navui_audio_msg_data_separator)).append(exitNumberPrompt);
                eolComponent = sb.toString();
            }
        }
        return eolComponent;
    }

    /**
     * When the signpost is spoken and allowed, this adds the exit prefix and next road (if road
     * numbers are on) plus the towards clause. Otherwise it falls back to buildSegmentText. The
     * extra text is joined to eolComponent with a separator.
     */
    public String joinWithSeparator(int promptId, String eolComponent, InstructionData instruction) {
        final StringBuilder sb = new StringBuilder();
        boolean spokeSign = false;
        // Only an instruction that is both the second part of a combined message and an early
        // warning skips road data and returns the turn phrase unchanged.
        if ((instruction.getCombineMode() != CombineMode.SECOND_PART_OF_COMBINED_MESSAGE) ||
                (instruction.getInstructionKind() != InstructionKind.EARLY_WARNING)) {
            if (instruction.getSsmlText().isSpoken() &&
                guidanceSettings.isSignPostAllowed(instruction.getSsmlText().getLongText())){
                if (guidanceSettings.roadNumbersEnabled) {
                    sb.append(buildExitPrefix(instruction));
                    if (instruction.getLabel().isSpoken()) {
                        String signText = buildNextRoadText(instruction, false, sb);
                        if (!(signText).isEmpty()) {
                            sb.append(signText);
                        }
                    }
                }
                String towardsText = buildTowardsText(instruction, false, sb);
                if (!towardsText.isEmpty()) {
                    sb.append(towardsText);
                }
                // spokeSign marks that the signpost path ran. If all its checks refused and sb
                // stayed empty, the segment-text fallback below is still skipped and nothing is
                // added.
                spokeSign = true;
            }
        } else {
            // second part of a combined early warning: the turn prompt only
            return eolComponent;
        }

        String soundData = "";
        if (sb.length() > 0) {
            soundData = sb.toString();
        } else if (!spokeSign){
            String text = buildSegmentText(instruction);
            if (!text.isEmpty()) {
                soundData = text;
            }
        }

        // If there is components in addition to turn prompt, append it
        if (!soundData.isEmpty()) {
            final StringBuilder eolBuilder = new StringBuilder(eolComponent);
            final String separator;

            // For the German default locale with one specific primary voice, the ahead-type
            // prompts are joined with a period and space instead of the data separator.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.GERMAN.toString()) &&
                    "Yannick".equalsIgnoreCase(guidanceSettings.primaryVoice)) {
                switch (promptId) {
                    case R.string.navui_audio_msg_ahead_exit:
                    case R.string.navui_audio_msg_ahead_exit_left:
                    case R.string.navui_audio_msg_ahead_exit_right:
                    case R.string.navui_audio_msg_ahead_keep_left:
                    case R.string.navui_audio_msg_ahead_keep_right:
                    case R.string.navui_audio_msg_ahead_left_turn:
                    case R.string.navui_audio_msg_ahead_right_turn:
                    case R.string.navui_audio_msg_ahead_take_ferry:
                    case R.string.navui_audio_msg_ahead_take_car_train:
                    case R.string.navui_audio_msg_ahead_u_turn:
                        separator = ". ";
                        break;
                    default:
                        separator = stringProvider.getString(R.string.navui_audio_msg_data_separator);
                }
            } else {
                separator = stringProvider.getString(R.string.navui_audio_msg_data_separator);
            }
            // The result is eolComponent, then the separator, then the road data; with no road
            // data the turn phrase is returned as given.
            eolBuilder.append(separator).append(soundData);
            eolComponent = eolBuilder.toString();
        }

        return eolComponent;
    }

    /**
     * With a budget set, this estimates a cost from the text's tokens and refuses text costing
     * more than remainingBudget unless hasNameRepetition is true. For road names it also refuses
     * text seen within REPEATING_WINDOW and records new text. An allowed text with a known cost is
     * deducted from the budget when it fits.
     */
    public boolean shouldAnnounce(String text, boolean hasNameRepetition, boolean firstAnnounce, boolean roadName) {
        boolean announce = true;
        int cost = -1;

        // A null text leaves cost at -1, so it is neither refused for cost nor charged.
        if (remainingBudget > -1) {
            if (text != null) {
                // estimate the cost of speaking the text from its tokens
                ArrayList<String> tokens = new ArrayList<>();
                Matcher matcher = ArrivalDistanceCalculator.wordPattern.matcher(text);
                while (matcher.find()) {
                    tokens.add(matcher.group(0));
                }
                cost = 0;
                // Tokens come from wordPattern. A token of up to 3 characters not matching
                // wordDigitsPattern costs 200, and one of 4 to 7 such characters 500. A token
                // longer than 12 costs 1500; any other token costs 1000, including short ones that
                // match the digits pattern. A 4-character non-digit token plus a 10-character
                // token cost 500 + 1000 = 1500.
                for (String token : tokens) {
                    int length = token.length();
                    if (length <= 7) {
                        if (!ArrivalDistanceCalculator.wordDigitsPattern.matcher(token).matches()) {
                            if (length <= 3) {
                                cost += 200;
                                continue;
                            }
                            cost += 500;
                            continue;
                        }
                    } else if (length > 12) {
                        cost += 1500;
                        continue;
                    }
                    cost += 1000;
                }
            }
            // With a budget of 1200, that 1500-cost text is refused here. When hasNameRepetition
            // is true it continues instead, and the deduction below is skipped because the cost
            // does not fit.
            if (!hasNameRepetition && cost > remainingBudget) {
                return false;
            }
        }

        // Only road-name checks touch recentMessages; calls with roadName false are neither
        // blocked by it nor recorded in it.
        if (roadName) {

            final long timeNow = SystemClock.elapsedRealtime();

            Iterator<Map.Entry<String, Long>> iter = recentMessages.entrySet().iterator();
            // Remove too old elements
            while (iter.hasNext()) {
                final long elementTimeStamp = iter.next().getValue();
                // Entries are purged on each road-name call before the lookup, so the map holds
                // only texts from the last 30000 ms.
                if (timeNow > (elementTimeStamp + REPEATING_WINDOW)) {
                    iter.remove();
                }
            }

            // Unseen text is recorded with the current time when firstAnnounce is true (also
            // setting announcedOnce) or when announcedOnce is already set; otherwise it is refused
            // without being recorded. Seen text is refused without refreshing its timestamp, so
            // the window runs from the first announcement.
            final Long prevTimeStamp = recentMessages.get(text);
            if (prevTimeStamp == null) {
                if (firstAnnounce) {
                    recentMessages.put(text, timeNow);
                    announcedOnce = true;
                } else if (announcedOnce) {
                    recentMessages.put(text, timeNow);
                } else {
                    return false;
                }
            } else {
                announce = false;
            }
        }

        // Refused road names are not charged. The deduction happens only when the cost fits, so
        // remainingBudget does not drop below zero here.
        if (announce && remainingBudget > -1 && cost > -1) {
            if (cost <= remainingBudget) {
                remainingBudget -= cost;
            }
        }
        return announce;
    }
}
